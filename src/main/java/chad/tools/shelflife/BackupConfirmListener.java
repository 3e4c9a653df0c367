package chad.tools.shelflife;

import android.content.DialogInterface;

/**
 * Positive-button listener for the backup prompt. Starts a
 * {@link BackupTask} and dismisses the dialog.
 */
class BackupConfirmListener implements DialogInterface.OnClickListener {

    /** Enclosing activity that owns the prompt and the {@link BackupTask}. */
    final MainActivity activity;

    /**
     * @param mainActivity the enclosing {@link MainActivity}
     */
    BackupConfirmListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Starts a {@link BackupTask} and dismisses the dialog.
     *
     * @param dialog the backup dialog
     * @param which  index of the clicked button
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // BackupTask ignores the "0" argument. The archive name comes from
        // MainActivity.backupName.
        new BackupTask(this.activity).execute(new String[]{"0"});
        dialog.dismiss();
    }
}
