/*
 * Has no UI of its own: it checks the database for an item due today, then forwards to the
 * due-item list or simply closes.
 */
package chad.tools.shelflife;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import chad.data.ShelfDatabase;

/**
 * Opened by the daily reminder alarm: lists the due items (StuffViewActivity with FROMCALLID
 * callId) when there is one, and shows nothing otherwise.
 */
public class RecvRemindActivity extends Activity {
    /** FROMCALLID with which StuffViewActivity lists the due items. */
    static int callId = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String today = StuffActivity.today();
        ShelfDatabase dbHelper = new ShelfDatabase(this);
        String dueName = ShelfDatabase.findDueStuffName(dbHelper.getReadableDatabase(), today);
        // The helper is needed only for this one lookup, so it is closed before any navigation.
        dbHelper.close();
        // Only a non-empty name starts the list; the name itself is not passed on.
        if (!dueName.equals("")) {
            Intent intent = new Intent(this, StuffViewActivity.class);
            intent.putExtra("FROMCALLID", callId);
            startActivity(intent);
        }
        // finish runs on both paths, so the alarm never leaves this blank screen open.
        finish();
    }
}
