/*
 * Has no layout: the picker dialog is the whole screen, and the activity lasts only as long as the
 * dialog. Dismissing the dialog, by OK or by cancel, finishes the activity. onDestroy then
 * reschedules the alarm from whatever time is kept at that moment.
 */
package chad.tools.shelflife;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * Setup: a time picker that opens at the kept check time; {@link CheckTimeSetListener} keeps the
 * picked one. Closing the picker leaves the screen, and leaving it sets the reminder again.
 */
public class Set extends Activity implements DialogInterface.OnDismissListener {
    int hour;
    int minute;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int[] time = ReBootReceiver.checkTime(this);
        hour = time[0];
        minute = time[1];
        // true selects a 24-hour picker, which matches the colon-separated hours and minutes that
        // checkTime parses.
        TimePickerDialog dialog = new TimePickerDialog(this, new CheckTimeSetListener(this), hour, minute, true);
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses request code 0, the same as the boot receiver, so this replaces the alarm rather
        // than adding another.
        ReBootReceiver.scheduleReminder(this, 0);
    }
}
