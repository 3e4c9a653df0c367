package chad.tools.shelflife;

import android.app.AlertDialog;
import android.view.View;

import chad.data.ShelfDatabase;

/**
 * Click listener for the place button in {@link StuffActivity}. Loads the
 * place names (with an "add place" entry) and shows a single-choice
 * {@link android.app.AlertDialog}.
 */
class PlaceSelectClickListener implements View.OnClickListener {

    /** Enclosing activity whose place button this listener populates. */
    final StuffActivity activity;

    /**
     * @param act the enclosing {@link StuffActivity}
     */
    PlaceSelectClickListener(StuffActivity act) {
        this.activity = act;
    }

    /**
     * Loads the place list into {@code StuffActivity.placeList} and shows a
     * single-choice dialog whose choice is handled by
     * {@link PlaceChoiceListener}.
     *
     * @param v the place button that was clicked
     */
    @Override
    public void onClick(View v) {
        // The list is reloaded on every click so newly added places appear. The current button
        // text is passed in, and the result's selected index preselects a row.
        this.activity.placeList = ShelfDatabase.loadPlaces(this.activity.dbHelper.getReadableDatabase(), "_name", this.activity.getResources().getString(R.string.str_addplace), this.activity.placeButton.getText().toString());
        // Index 0 (the add-place entry) and the other choices are handled by PlaceChoiceListener.
        // Cancel has a null listener, so it only closes the dialog.
        new AlertDialog.Builder(this.activity.context).setTitle(this.activity.getResources().getString(R.string.str_selplace)).setSingleChoiceItems(this.activity.placeList.names, this.activity.placeList.selected, new PlaceChoiceListener(this)).setNegativeButton(this.activity.getResources().getString(R.string.str_cancel), null).show();
    }
}
