package chad.tools.shelflife;

import android.content.DialogInterface;

/**
 * Dialog button listener for {@link PlaceViewActivity} that does nothing;
 * the dialog dismisses itself.
 */
class PlaceViewNoopListener implements DialogInterface.OnClickListener {

    /** Enclosing activity (not used here). */
    final PlaceViewActivity activity;

    /**
     * @param act the enclosing {@link PlaceViewActivity}
     */
    PlaceViewNoopListener(PlaceViewActivity act) {
        // Stored but never read. The dialog closes itself when a button is pressed.
        this.activity = act;
    }

    /**
     * Intentionally empty.
     *
     * @param dialog the dialog (unused)
     * @param which  the button index (unused)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
