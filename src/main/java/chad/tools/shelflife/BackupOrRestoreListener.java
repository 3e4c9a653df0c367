package chad.tools.shelflife;

import android.content.DialogInterface;

/**
 * Choice listener for the backup/restore dialog in {@link MainActivity}.
 * Index {@code 0} calls {@link MainActivity#showBackupDialog()}, any other
 * index calls {@link MainActivity#showRestoreDialog()}.
 */
class BackupOrRestoreListener implements DialogInterface.OnClickListener {

    /** Enclosing activity whose backup/restore entry points this listener invokes. */
    final MainActivity activity;

    /**
     * @param mainActivity the enclosing {@link MainActivity}
     */
    BackupOrRestoreListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Opens the backup or restore dialog and dismisses this one.
     *
     * @param dialog the choice dialog
     * @param which  zero-based index of the tapped entry
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 is backup. Every other index goes to restore.
        if (which == 0) {
            this.activity.showBackupDialog();
        } else {
            this.activity.showRestoreDialog();
        }
        // Dismissed after the next dialog has been requested.
        dialog.dismiss();
    }
}
