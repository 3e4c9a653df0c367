package chad.tools.shelflife;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import chad.data.ShelfDatabase;

/**
 * Single-choice callback for the place dialog opened by a
 * {@link PlaceSelectClickListener}. Index 0 launches {@link PlaceActivity}
 * ({@code FROMCALLID = 1}); any other index resolves the picked place to its
 * id and shows its name on the place button.
 */
class PlaceChoiceListener implements DialogInterface.OnClickListener {

    /** Outer click listener whose enclosing activity this listener mutates. */
    final PlaceSelectClickListener owner;

    /**
     * @param owner the enclosing {@link PlaceSelectClickListener}
     */
    PlaceChoiceListener(PlaceSelectClickListener owner) {
        this.owner = owner;
    }

    /**
     * Launches {@link PlaceActivity} when {@code which == 0}; otherwise stores
     * the picked place's id and name on the enclosing {@link StuffActivity}.
     * The dialog is always dismissed.
     *
     * @param dialog the place dialog
     * @param which  index of the chosen item
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 is the add-place entry, so it opens PlaceActivity instead of picking a place.
        if (which == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("FROMCALLID", 1);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(this.owner.activity, PlaceActivity.class);
            // Request code 3 lets StuffActivity.onActivityResult recognise the new-place result.
            this.owner.activity.startActivityForResult(intent, 3);
        } else {
            // The name is taken from the same array the dialog showed and mapped back to its id. A
            // non-numeric id makes parseInt throw.
            String placeId = ShelfDatabase.findPlaceId(this.owner.activity.dbHelper.getReadableDatabase(), this.owner.activity.placeList.names[which]);
            this.owner.activity.placeId = Integer.parseInt(placeId);
            this.owner.activity.placeButton.setText(this.owner.activity.placeList.names[which]);
        }
        // Dismissed on both branches, because single-choice items do not close the dialog by
        // themselves.
        dialog.dismiss();
    }
}
