package chad.tools.shelflife;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * Choice callback for a dialog in {@link PlaceViewActivity}. Index 0 opens the
 * selected place in {@link PlaceActivity}; any other index is forwarded to
 * {@link PlaceViewActivity#deleteSelectedPlace()}.
 */
class PlaceViewPickListener implements DialogInterface.OnClickListener {

    /** Enclosing activity whose list-selection state this listener reads. */
    final PlaceViewActivity activity;

    /**
     * @param act the enclosing {@link PlaceViewActivity}
     */
    PlaceViewPickListener(PlaceViewActivity act) {
        this.activity = act;
    }

    /**
     * Index 0 starts {@link PlaceActivity} pre-filled with the selected place's
     * name, image and id; any other index calls
     * {@link PlaceViewActivity#deleteSelectedPlace()}.
     *
     * @param dialog the choice dialog
     * @param which  index of the chosen item
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("FROMCALLID", PlaceViewActivity.editCallId);
            // Every lookup uses selectedIndex, so it must already point at the row this dialog was
            // opened for.
            PlaceAdapter adapter = (PlaceAdapter) this.activity.listView.getAdapter();
            bundle.putString("PLACENAME", adapter.getName(this.activity.selectedIndex));
            bundle.putString("PLACEIMG", adapter.getImageName(this.activity.selectedIndex));
            // The adapter hands ids back as text. A non-numeric id makes parseInt throw
            // NumberFormatException here.
            bundle.putInt("PLACEID", Integer.parseInt(adapter.getId(this.activity.selectedIndex)));
            intent.putExtras(bundle);
            intent.setClass(this.activity, PlaceActivity.class);
            // Request code 1 lets PlaceViewActivity.onActivityResult recognise the result of this
            // edit.
            this.activity.startActivityForResult(intent, 1);
            return;
        }
        // Every index other than 0 is treated as delete.
        this.activity.deleteSelectedPlace();
    }
}
