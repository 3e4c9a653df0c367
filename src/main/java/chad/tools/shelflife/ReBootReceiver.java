/*
 * Computes the next wall-clock time of the kept check time and registers a daily repeating
 * RTC_WAKEUP alarm that launches RecvRemindActivity. The boot broadcast and the setup screen both
 * call scheduleReminder with request code 0, so they always address the same alarm. checkTime is
 * shared with Set, which uses it to prefill its picker.
 */
package chad.tools.shelflife;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import java.util.Calendar;

/**
 * Sets the daily reminder again after a reboot (BOOT_COMPLETED), since alarms do not survive
 * one.
 */
public class ReBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        scheduleReminder(context, 0);
    }

    /** The kept check time as {hour, minute}; 09:00 while none is kept. */
    static int[] checkTime(Context context) {
        String[] time = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.key_checktime), "09:00").split(":");
        // Expects hours and minutes separated by a colon; for example, "07:05" gives {7, 5}. A
        // kept value without a colon, or with non-digits, throws here.
        return new int[]{Integer.parseInt(time[0]), Integer.parseInt(time[1])};
    }

    /**
     * Sets a daily alarm at the check time that opens {@link RecvRemindActivity}, first at the
     * next time it comes. requestCode names the alarm: one set again with the same code replaces
     * it.
     */
    public static void scheduleReminder(Context context, int requestCode) {
        int[] time = checkTime(context);
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, time[0]);
        at.set(Calendar.MINUTE, time[1]);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // A time already passed today, or exactly now, moves to tomorrow. At 10:30 with a check
        // time of 09:00 the first alarm is tomorrow at 09:00; at 08:00 it is today at 09:00.
        if (at.getTimeInMillis() <= System.currentTimeMillis()) {
            at.add(Calendar.DATE, 1);
        }
        Intent intent = new Intent(context, RecvRemindActivity.class);
        // NEW_TASK is needed because the activity is launched from an alarm, outside any existing
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent with the same request code.
        // FLAG_IMMUTABLE stops its receivers from altering the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // INTERVAL_DAY repeats the alarm every 24 hours counted from the first trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
