package chad.tools.shelflife;

import android.content.DialogInterface;

/**
 * Single-choice listener for the restore list in {@link MainActivity}. Caches
 * the selected entry in {@code MainActivity.selectedRestore}, which
 * {@link RestoreTask} later restores.
 */
class SelectedOptionListener implements DialogInterface.OnClickListener {

    /** Enclosing activity whose cached selection this listener overwrites. */
    final MainActivity activity;

    /**
     * @param mainActivity the enclosing {@link MainActivity}
     */
    SelectedOptionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Caches the chosen entry in the enclosing activity.
     *
     * @param dialog the restore dialog
     * @param which  zero-based index of the selected list entry
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This only records the pick. Nothing is restored until RestoreConfirmListener starts
        // RestoreTask, which reads selectedRestore. which indexes restoreChoices.
        this.activity.selectedRestore = this.activity.restoreChoices[which];
    }
}
