package chad.tools.shelflife;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Long-click listener for a stuff item in {@link StuffViewActivity}. Shows a
 * confirm dialog; on confirm {@link DeleteStuffConfirmListener} removes the row.
 */
class StuffItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final StuffViewActivity activity;

    StuffItemLongClickListener(StuffViewActivity owner) {
        this.activity = owner;
    }

    /**
     * Records the long-pressed position and opens a delete-confirm dialog
     * showing the item's name.
     *
     * @param parent   the list view (unused)
     * @param view     the row view (unused)
     * @param position the zero-based index of the pressed row
     * @param id       the item id (unused)
     * @return {@code true} to consume the long-click event
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Recorded before the dialog opens, because DeleteStuffConfirmListener reads selectedIndex
        // only when OK is pressed.
        this.activity.selectedIndex = position;
        StuffAdapter adapter = (StuffAdapter) this.activity.listView.getAdapter();
        new AlertDialog.Builder(this.activity.context).setTitle(R.string.str_areyoudelete).setMessage(adapter.getName(position)).setPositiveButton(R.string.str_ok, new DeleteStuffConfirmListener(this)).setNegativeButton(R.string.str_cancel, new DeleteCancelListener(this)).show();
        // Returning true consumes the event so the ordinary item click does not also fire.
        return true;
    }
}
