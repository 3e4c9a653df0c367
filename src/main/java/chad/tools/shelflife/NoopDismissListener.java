package chad.tools.shelflife;

import android.content.DialogInterface;

/**
 * Dialog button listener in {@link MainActivity} that only dismisses the dialog.
 */
class NoopDismissListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    NoopDismissListener(MainActivity owner) {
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
