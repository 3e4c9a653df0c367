package chad.tools.shelflife;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import chad.data.ShelfDatabase;

/**
 * Click listener for the "view stuff" button on the main screen. Counts the
 * rows of the {@code stuff} table and either shows a "no data" toast or
 * launches {@link StuffViewActivity}.
 */
class StuffListClickListener implements View.OnClickListener {

    /** Enclosing activity whose database helper this listener queries. */
    final MainActivity activity;

    /**
     * @param act the enclosing {@link MainActivity}
     */
    StuffListClickListener(MainActivity act) {
        this.activity = act;
    }

    /**
     * Shows a toast when the {@code stuff} table is empty, otherwise launches
     * {@link StuffViewActivity} with {@code FROMCALLID = MainActivity.callId}.
     *
     * @param v the stuff-list button that was clicked
     */
    @Override
    public void onClick(View v) {
        // The database is opened and closed only around the count.
        this.activity.openDatabase();
        int countInt = ShelfDatabase.countRows(this.activity.dbHelper.getReadableDatabase(), "stuff");
        this.activity.closeDatabase();
        // An empty table shows a toast instead of opening an empty list screen.
        if (countInt <= 0) {
            Toast.makeText(this.activity.context, this.activity.getResources().getString(R.string.str_nostuffdata), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // MainActivity.callId is passed through unchanged as FROMCALLID.
        bundle.putInt("FROMCALLID", MainActivity.callId);
        intent.putExtras(bundle);
        intent.setClass(this.activity, StuffViewActivity.class);
        this.activity.startActivity(intent);
    }
}
