/*
 * Negative-button handler of the main screen's restore list; it closes the list and restores
 * nothing.
 */
package chad.tools.shelflife;

import android.content.DialogInterface;

/**
 * Cancel button of the restore list in {@link MainActivity}: only dismisses the dialog.
 */
class RestoreCancelListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RestoreCancelListener(MainActivity owner) {
        this.activity = owner;
    }

    /**
     * Dismisses the dialog.
     *
     * @param dialog the dialog
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses explicitly, so nothing else happens on this button.
        dialog.dismiss();
    }
}
