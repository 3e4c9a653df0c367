package chad.tools.shelflife;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import chad.data.ShelfDatabase;
import chad.util.StoragePaths;

/**
 * Click listener for the save button in {@link PlaceActivity}. Checks the name, saves a new
 * photo, then updates the edited place (FROMCALLID 2) or inserts a new one; a place added from
 * the item screen (FROMCALLID 1) hands its name and id back.
 */
class SaveClickListener implements View.OnClickListener {
    final PlaceActivity activity;

    SaveClickListener(PlaceActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        String name = this.activity.nameEdit.getText().toString();
        // Only an empty name is refused here; a name made of spaces passes this check.
        if (name.length() == 0) {
            Toast.makeText(this.activity.context, this.activity.getResources().getString(R.string.str_inputname), Toast.LENGTH_SHORT).show();
            return;
        }
        // One handle serves both the duplicate count and the id lookup after the insert. For
        // example, saving an edited "Fridge" as "Freezer" is refused when another place is already
        // called Freezer.
        SQLiteDatabase db = this.activity.dbHelper.getReadableDatabase();
        // An edited place that keeps its own name skips the duplicate check.
        if (!(PlaceViewActivity.editCallId == this.activity.callerId && this.activity.placeName.equals(name))
                && DatabaseUtils.queryNumEntries(db, "place", "_name = ?", new String[]{name}) > 0) {
            Toast.makeText(this.activity.context, this.activity.getResources().getString(R.string.str_namerepeat), Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.activity.photo != null) {
            // A new photo replaces the old file.
            String filename = "p" + System.currentTimeMillis() + ".jpg";
            // Names based on the timestamp make each saved photo a new file, so the old one can be
            // removed without touching the new one.
            StoragePaths.saveBitmap(this.activity.photo, "data/placeimg", filename);
            // Runs only after the new file is written. The boolean from delete is ignored, so a
            // missing old file does not stop the save.
            new File(Environment.getExternalStorageDirectory() + "/" + StoragePaths.appDataDir + "/data/placeimg", this.activity.imagePath).delete();
            // The row saved below then points at the new file.
            this.activity.imagePath = filename;
        }
        if (PlaceViewActivity.editCallId == this.activity.callerId) {
            this.activity.updatePlace(name, this.activity.imagePath);
            // RESULT_OK makes PlaceViewActivity reload its list.
            this.activity.setResult(Activity.RESULT_OK);
        } else {
            this.activity.insertPlace(name, this.activity.imagePath, "");
            if (1 == this.activity.callerId) {
                // StuffActivity.onActivityResult (request code 3) shows this place and saves the
                // item into it.
                Intent intent = new Intent();
                intent.putExtra("data", name);
                // The id is looked up by name after the insert, which works because the duplicate
                // check keeps place names unique.
                intent.putExtra("id", Integer.parseInt(ShelfDatabase.findPlaceId(db, name)));
                this.activity.setResult(Activity.RESULT_OK, intent);
            } else {
                // A place added from the main screen gets only a toast and no result.
                Toast.makeText(this.activity.context, this.activity.getResources().getString(R.string.str_addokplace), Toast.LENGTH_SHORT).show();
            }
        }
        // Reached on every path past validation, so a failed check is the only way the screen
        // stays open.
        this.activity.finish();
    }
}
