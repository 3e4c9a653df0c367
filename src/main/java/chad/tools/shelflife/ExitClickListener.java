package chad.tools.shelflife;

import android.view.View;

/**
 * Click listener on the main screen that finishes {@link MainActivity}.
 */
class ExitClickListener implements View.OnClickListener {
    final MainActivity activity;

    ExitClickListener(MainActivity owner) {
        this.activity = owner;
    }

    /**
     * Closes the {@link MainActivity}.
     *
     * @param v the button that was clicked
     */
    @Override
    public void onClick(View v) {
        // Finishes only this activity. Other activities on the back stack stay.
        this.activity.finish();
    }
}
