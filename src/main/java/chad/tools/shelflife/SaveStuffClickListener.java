/*
 * Reads the form state that lives on StuffActivity fields, such as the name and remark edits, the
 * captured bitmap, the date parts, the place id, the remind days and the flags. The checks run in
 * a fixed order: a non-empty name first, then a name not already in the stuff table, then a chosen
 * place when editing. Any failed check shows a toast and returns early. The image is written to
 * data/stuffimg before the save branch is chosen, and both branches hand their values to methods
 * on StuffActivity.
 */
package chad.tools.shelflife;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import chad.util.StoragePaths;
import chad.data.ShelfDatabase;

/**
 * Click listener for the save button in {@link StuffActivity}. Validates the
 * name, saves an optional captured image, then either updates the edited row
 * and returns its data as the activity result, or inserts a new row.
 */
class SaveStuffClickListener implements View.OnClickListener {

    /** Enclosing activity whose widgets and form-state fields this listener reads. */
    final StuffActivity activity;

    /**
     * @param act the enclosing {@link StuffActivity}
     */
    SaveStuffClickListener(StuffActivity act) {
        this.activity = act;
    }

    /**
     * Saves the form.
     *
     * @param v the save button view
     */
    @Override
    public void onClick(View v) {
        String stuff = this.activity.stuffTextEdit.getText().toString();
        // An empty name stops here, before any database or file work.
        if (stuff.length() == 0 || stuff.equals("")) {
            Toast.makeText(this.activity.context, this.activity.getResources().getString(R.string.str_inputname), Toast.LENGTH_SHORT).show();
            return;
        }
        String remark = this.activity.remarkEdit.getText().toString();
        if (remark.length() == 0) {
            remark = "";
        }
        // This one readable handle serves both the duplicate count and, in the edit branch, the
        // day difference.
        SQLiteDatabase sdb = this.activity.dbHelper.getReadableDatabase();
        // An edited row that keeps its own name skips the duplicate check.
        if (!(StuffViewActivity.editCallId == this.activity.callSource && this.activity.stuffName.equals(stuff)) && ShelfDatabase.countWhere(sdb, "stuff", "_name = '" + (stuff.replace("'", "''")) + "'") > 0) {
            Toast.makeText(this.activity.context, this.activity.getResources().getString(R.string.str_namerepeat), Toast.LENGTH_SHORT).show();
            return;
        }
        String filename = "";
        if (this.activity.image != null) {
            // The millisecond time keeps names distinct across saves; a time value of 12345 gives
            // s12345.jpg.
            filename = "s" + System.currentTimeMillis() + ".jpg";
            StoragePaths.saveBitmap(this.activity.image, "data/stuffimg", filename);
        }
        if (this.activity.remindEdit.getText().length() > 0 && !this.activity.remindEdit.getText().equals("")) {
            // Integer.valueOf throws NumberFormatException on non-numeric text, and an empty field
            // keeps the previous remindDays.
            this.activity.remindDays = Integer.valueOf(this.activity.remindEdit.getText().toString());
        }
        // Values outside 0..999 reset to 1: 1000 and -5 both become 1, while 0 and 999 are kept.
        if (this.activity.remindDays > 999 || this.activity.remindDays < 0) {
            this.activity.remindDays = 1;
        }
        // Only the edit call source updates an existing row and returns a result; any other source
        // inserts a new row.
        if (StuffViewActivity.editCallId == this.activity.callSource) {
            if (this.activity.placeButton.getText().equals("")) {
                Toast.makeText(this.activity.context, this.activity.getResources().getString(R.string.str_pleaseselplace), Toast.LENGTH_SHORT).show();
                return;
            }
            // A new image replaces the old file.
            if (!filename.equals("")) {
                new File(Environment.getExternalStorageDirectory() + "/" + StoragePaths.appDataDir + "/data/stuffimg", this.activity.imageName).delete();
                this.activity.imageName = filename;
            }
            // The stored date joins the padded parts with hyphens, while the on-screen label uses
            // slashes.
            String maturityDate = this.activity.yearText + "-" + this.activity.monthText + "-" + this.activity.dayText;
            this.activity.updateStuff(stuff, this.activity.imageName, remark, maturityDate, this.activity.placeId, this.activity.remindDays, this.activity.dateChecked, 0, this.activity.expire);
            Toast.makeText(this.activity.context, this.activity.getResources().getString(R.string.str_fixokplace), Toast.LENGTH_SHORT).show();
            Intent resultIntent = new Intent();
            Bundle resultBundle = new Bundle();
            resultBundle.putString("ItemName", stuff);
            resultBundle.putString("filename", this.activity.imageName);
            resultBundle.putInt("id", this.activity.stuffId);
            resultBundle.putString("Remark", remark);
            // Days between the maturity date and today.
            resultBundle.putString("ItemDay", ShelfDatabase.daysBetween(sdb, maturityDate, StuffActivity.today()));
            // The flag is 1 only when placeId differs from previousPlaceId, which tells the caller
            // the item moved to another place.
            if (this.activity.previousPlaceId == this.activity.placeId) {
                resultBundle.putInt("cnangeallplace", 0);
            } else {
                resultBundle.putInt("cnangeallplace", 1);
            }
            resultIntent.putExtras(resultBundle);
            this.activity.setResult(Activity.RESULT_OK, resultIntent);
            this.activity.finish();
            return;
        }
        String maturityDate = this.activity.yearText + "-" + this.activity.monthText + "-" + this.activity.dayText;
        // A new row gets filename, which stays empty when no image was captured.
        this.activity.insertStuff(stuff, filename, remark, maturityDate, this.activity.placeId, this.activity.remindDays, this.activity.dateChecked, 0, this.activity.expire);
        Toast.makeText(this.activity.context, this.activity.getResources().getString(R.string.str_addokstuff), Toast.LENGTH_SHORT).show();
        // No result is set on this path, so a caller using startActivityForResult receives
        // RESULT_CANCELED.
        this.activity.finish();
    }
}
