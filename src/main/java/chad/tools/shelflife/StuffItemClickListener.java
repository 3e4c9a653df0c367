package chad.tools.shelflife;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener for the list in {@link StuffViewActivity}. Records the
 * position and opens {@link StuffActivity} pre-filled with the clicked item's
 * name, image filename and id.
 */
class StuffItemClickListener implements AdapterView.OnItemClickListener {

    /** Enclosing activity whose adapter this listener reads. */
    final StuffViewActivity activity;

    /**
     * @param act the enclosing {@link StuffViewActivity}
     */
    StuffItemClickListener(StuffViewActivity act) {
        this.activity = act;
    }

    /**
     * Opens {@link StuffActivity} for the tapped row.
     *
     * @param parent   the list view that received the click (unused)
     * @param view     the row view that was tapped (unused)
     * @param position the zero-based index of the tapped row
     * @param id       the item id (unused)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Kept on the activity so later code can find the row that was opened.
        this.activity.selectedIndex = position;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // StuffActivity receives these exact keys, so renaming one here needs the same change
        // there.
        bundle.putInt("FROMCALLID", StuffViewActivity.editCallId);
        StuffAdapter adapter = (StuffAdapter) this.activity.listView.getAdapter();
        bundle.putString("STUFFNAME", adapter.getName(position));
        bundle.putString("STUFFIMG", adapter.getImageName(position));
        // A non-numeric id makes parseInt throw NumberFormatException before anything is launched.
        bundle.putInt("STUFFID", Integer.parseInt(adapter.getId(position)));
        intent.putExtras(bundle);
        intent.setClass(this.activity, StuffActivity.class);
        // Request code 1 marks the edit result coming back from StuffActivity.
        this.activity.startActivityForResult(intent, 1);
    }
}
