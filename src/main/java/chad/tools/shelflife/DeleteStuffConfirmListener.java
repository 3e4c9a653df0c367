package chad.tools.shelflife;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

import chad.util.StoragePaths;
import chad.data.ShelfDatabase;

/**
 * Positive-button listener for the delete-confirm dialog opened by
 * {@link StuffItemLongClickListener}. Deletes the item's image file and row,
 * decrements its place's {@code _scnt} counter and refreshes the list.
 */
class DeleteStuffConfirmListener implements DialogInterface.OnClickListener {
    final StuffItemLongClickListener owner;

    DeleteStuffConfirmListener(StuffItemLongClickListener owner) {
        this.owner = owner;
    }

    /**
     * Deletes the long-pressed item.
     *
     * @param dialog the confirm dialog
     * @param which  index of the clicked button (unused)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        StuffAdapter adapter = (StuffAdapter) this.owner.activity.listView.getAdapter();
        // The image goes first, while the adapter still supplies its file name. File.delete just
        // returns false when the file is absent.
        new File(Environment.getExternalStorageDirectory() + "/" + StoragePaths.appDataDir + "/data/stuffimg", adapter.getImageName(this.owner.activity.selectedIndex)).delete();
        String stuffId = adapter.getId(this.owner.activity.selectedIndex);
        SQLiteDatabase readDb = this.owner.activity.dbHelper.getReadableDatabase();
        // The owning place is read before the row is deleted, since the link is gone afterwards.
        int oriPlaceId = Integer.parseInt(ShelfDatabase.queryField(readDb, "stuff", "_id", stuffId, "_placeid"));
        int placeScnt = Integer.parseInt(ShelfDatabase.queryField(readDb, "place", "_id", String.valueOf(oriPlaceId), "_scnt"));
        // Decrement the place's stuff counter
        ContentValues values = new ContentValues();
        // For example, a place with _scnt 4 is written back as 3.
        values.put("_scnt", Integer.valueOf(placeScnt - 1));
        SQLiteDatabase db = this.owner.activity.dbHelper.getWritableDatabase();
        db.update("place", values, "_id=" + oriPlaceId, null);
        db.delete("stuff", "_id='" + stuffId + "'", null);
        // Called only after both the counter update and the row delete.
        this.owner.activity.setUpdateStage(1);
        this.owner.activity.stuffList.remove(this.owner.activity.selectedIndex);
        adapter.notifyDataSetChanged();
    }
}
