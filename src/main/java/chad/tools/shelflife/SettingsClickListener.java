package chad.tools.shelflife;

import android.content.Intent;
import android.view.View;

/**
 * Click listener on the main screen that launches the {@link Set} activity.
 */
class SettingsClickListener implements View.OnClickListener {
    final MainActivity activity;

    SettingsClickListener(MainActivity owner) {
        this.activity = owner;
    }

    /**
     * Launches {@link Set}.
     *
     * @param v the settings button that was clicked
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Plain startActivity with no result. Set writes its own changes to the preferences.
        intent.setClass(this.activity, Set.class);
        this.activity.startActivity(intent);
    }
}
