package chad.tools.shelflife;

import android.content.DialogInterface;

/**
 * Positive-button listener for the restore prompt. Starts a
 * {@link RestoreTask} and dismisses the dialog.
 */
class RestoreConfirmListener implements DialogInterface.OnClickListener {

    /** Enclosing activity that owns the prompt and the {@link RestoreTask}. */
    final MainActivity activity;

    /**
     * @param mainActivity the enclosing {@link MainActivity}
     */
    RestoreConfirmListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Starts a {@link RestoreTask} for the entry chosen earlier via
     * {@link SelectedOptionListener} and dismisses the dialog.
     *
     * @param dialog the restore dialog
     * @param which  index of the clicked button
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // RestoreTask ignores the "0" argument. The archive comes from selectedRestore, so a
        // choice must have been made first.
        new RestoreTask(this.activity).execute(new String[]{"0"});
        dialog.dismiss();
    }
}
