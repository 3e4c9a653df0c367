package chad.tools.shelflife;

import android.view.View;

/**
 * Click listener on the main screen that forwards to
 * {@link MainActivity#showDbMenu()}.
 */
class MainMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainMenuClickListener(MainActivity owner) {
        this.activity = owner;
    }

    /**
     * Delegates to {@link MainActivity#showDbMenu()}.
     *
     * @param v the button that was clicked
     */
    @Override
    public void onClick(View v) {
        // The menu itself is built in MainActivity. This listener only forwards the click.
        this.activity.showDbMenu();
    }
}
