/*
 * Shows the place table as a list and routes its gestures. A tap opens StuffViewActivity for that
 * place; a long tap opens an edit/delete menu whose listener gets this activity. selectedIndex
 * carries the long-tapped row from that menu to deleteSelectedPlace and its confirm listener.
 * dbHelper lives from onCreate to onDestroy, and loadPlaces rebuilds the whole adapter whenever a
 * started screen returns RESULT_OK.
 */
package chad.tools.shelflife;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ListView;

import chad.data.ShelfDatabase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists every place with its photo and item count. A tap lists the place's items, a long tap
 * offers edit and delete.
 */
public class PlaceViewActivity extends Activity {
    /** FROMCALLID with which StuffViewActivity lists the items of PLACEID. */
    static int callId = 2;
    /** FROMCALLID with which PlaceActivity edits a place. */
    static int editCallId = 2;
    ListView listView;
    /**
     * Row of the last long tap. Only onPlaceItemLongClick sets it, and the delete confirmation
     * reads it later, so it must still point at the same row then.
     */
    int selectedIndex;
    /**
     * Created in onCreate and closed in onDestroy; it is null before onCreate runs.
     */
    ShelfDatabase dbHelper = null;

    /** Reads every place into the list, in row order. */
    final void loadPlaces() {
        // Four separate column reads are paired by index, so each read must return the place rows
        // in the same order. Otherwise a name would be paired with another place's photo or count.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] names = ShelfDatabase.listColumn(db, "_name", "place");
        String[] images = ShelfDatabase.listColumn(db, "_img1", "place");
        String[] ids = ShelfDatabase.listColumn(db, "_id", "place");
        String[] counts = ShelfDatabase.listColumn(db, "_scnt", "place");
        ArrayList rows = new ArrayList();
        // names.length bounds the loop, and with no places the list stays empty.
        for (int i = 0; i < names.length; i++) {
            HashMap hm = new HashMap();
            hm.put("ItemName", names[i]);
            hm.put("filename", images[i]);
            // _scnt, the stored item count, fills the ItemDay slot, which PlaceAdapter formats as
            // the count line.
            hm.put("ItemDay", counts[i]);
            // The id is kept as a string, and onPlaceItemClick parses it back into an int.
            hm.put("id", ids[i]);
            rows.add(hm);
        }
        listView.setAdapter(new PlaceAdapter(this, rows));
    }

    /**
     * The list supplies the position, and that row's id decides whose items StuffViewActivity
     * lists.
     */
    final void onPlaceItemClick(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("FROMCALLID", callId);
        // Integer.parseInt turns the row's _id string back into the int PLACEID extra; for
        // example, "2" becomes 2.
        bundle.putInt("PLACEID", Integer.parseInt(((PlaceAdapter) listView.getAdapter()).getId(position)));
        intent.putExtras(bundle);
        intent.setClass(this, StuffViewActivity.class);
        // The item list answers with "updatestuffstage" when it changed an item.
        startActivityForResult(intent, 2);
    }

    final void onPlaceItemLongClick(int position) {
        // The row is remembered because the menu callbacks receive only the chosen entry, not the
        // row.
        selectedIndex = position;
        new AlertDialog.Builder(this)
                .setTitle(((PlaceAdapter) listView.getAdapter()).getName(position))
                .setItems(new String[]{getString(R.string.str_edit), getString(R.string.str_delete)}, new PlaceViewPickListener(this))
                .setNegativeButton(R.string.str_cancel, new CancelDialogListener(this))
                .show();
    }

    /**
     * Asks for confirmation, titled with the remembered row's name. Only the OK button's
     * PlaceDeleteListener acts on it.
     */
    final void deleteSelectedPlace() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.str_areyoudelete)
                .setMessage(((PlaceAdapter) listView.getAdapter()).getName(selectedIndex))
                .setPositiveButton(R.string.str_ok, new PlaceDeleteListener(this))
                .setNegativeButton(R.string.str_cancel, new PlaceViewNoopListener(this))
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An edited place (request code 1) or changed items (2) change what the list shows.
        if (RESULT_OK == resultCode) {
            // Any RESULT_OK, whatever its request code, reloads every place from the database; a
            // cancelled screen leaves the list as it was.
            loadPlaces();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stuview);
        setTitle(getString(R.string.app_name) + " - " + getString(R.string.str_placeview));
        // Must come before loadPlaces, which reads through it.
        dbHelper = new ShelfDatabase(this);
        listView = (ListView) findViewById(R.id.listviewr2);
        listView.setOnItemClickListener(new PlaceItemClickListener(this));
        listView.setOnItemLongClickListener(new PlaceItemLongClickListener(this));
        loadPlaces();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the helper that loadPlaces reads through for the life of the screen.
        dbHelper.close();
    }
}
