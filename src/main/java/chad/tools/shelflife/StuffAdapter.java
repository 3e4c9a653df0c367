/*
 * SimpleAdapter binds each row map's ItemName, filename, ItemDay and Remark to the row layout's
 * four views. It calls the overridden setViewImage for the photo slot and setViewText for the text
 * slots. Subclasses change only imageFolder and dayFormat, and the getters read a row's stored
 * strings back by position.
 */
package chad.tools.shelflife;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import chad.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Rows of the item list: each HashMap of {@link StuffViewActivity} (keys ItemName, filename,
 * ItemDay, id, Remark) shows its name, photo from data/stuffimg, days and remark. The adapter
 * reads the caller's list itself, so a change to it shows after notifyDataSetChanged.
 */
class StuffAdapter extends SimpleAdapter {
    /** Folder under data/ that holds the photos. */
    String imageFolder = "stuffimg";
    /** Format of the ItemDay line. */
    int dayFormat = R.string.str_days;

    StuffAdapter(Context context, ArrayList rows) {
        super(context, rows, R.layout.list_item, new String[]{"ItemName", "filename", "ItemDay", "Remark"},
                new int[]{R.id.itemname, R.id.itemimage, R.id.itemday, R.id.itemremark});
    }

    /** Shows the photo file, or the placeholder where there is none. */
    @Override
    public void setViewImage(ImageView v, String value) {
        // value is a bare file name, resolved under data/ plus imageFolder in the app's folder on
        // external storage.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + StoragePaths.appDataDir + "/data/" + imageFolder, value);
        // The length check sends an empty name straight to the placeholder, and a name whose file
        // has since been deleted also falls back to it.
        if (value.length() > 0 && file.isFile()) {
            v.setImageBitmap(BitmapFactory.decodeFile(file.toString()));
        } else {
            v.setImageResource(R.drawable.photo);
        }
    }

    @Override
    public void setViewText(TextView v, String text) {
        // Only the day view is formatted, with the row's text inserted into dayFormat. The name
        // and remark show unchanged.
        v.setText(v.getId() == R.id.itemday ? v.getContext().getString(dayFormat, text) : text);
    }

    private String value(int position, String key) {
        // Returns null when the row lacks the key; the cast requires rows built as maps with
        // string values.
        return (String) ((Map) getItem(position)).get(key);
    }

    String getName(int position) {
        return value(position, "ItemName");
    }

    String getImageName(int position) {
        return value(position, "filename");
    }

    String getId(int position) {
        return value(position, "id");
    }
}
