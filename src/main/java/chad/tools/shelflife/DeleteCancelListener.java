package chad.tools.shelflife;

import android.content.DialogInterface;

/**
 * Negative-button listener for the delete-confirm dialog opened by
 * {@link StuffItemLongClickListener}. Takes no action.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {
    final StuffItemLongClickListener owner;

    DeleteCancelListener(StuffItemLongClickListener owner) {
        // Stored but never read. The dialog closes itself when the button is pressed.
        this.owner = owner;
    }

    /**
     * Intentionally empty.
     *
     * @param dialog the confirm dialog
     * @param which  the button index (unused)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
