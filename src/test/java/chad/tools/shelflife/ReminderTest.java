/*
 * Checks the reminder chain. The setup screen keeps the picked check time and moves the single
 * alarm. Firing the alarm opens RecvRemindActivity, which lists only due items or shows nothing. A
 * boot broadcast sets the alarm again. fireAlarm starts the stored intent directly instead of
 * waiting for the clock.
 */
package chad.tools.shelflife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Jobs 13 and 14: the check time and the daily reminder of due items. */
public class ReminderTest extends ShelfTestBase {

    private static ShadowAlarmManager alarms() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The hour and minute of the one alarm that is set. */
    private static String alarmTime() {
        // Exactly one alarm must exist, so a second schedule under another request code would fail
        // here.
        assertEquals(1, alarms().getScheduledAlarms().size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms().peekNextScheduledAlarm().getTriggerAtMs());
        // %tR formats hour and minute on a 24-hour clock, for example 07:05.
        return String.format("%tR", at);
    }

    /** Opens what the alarm opens, as the system does when it goes off. */
    private RecvRemindActivity fireAlarm() {
        Intent intent = shadowOf(alarms().peekNextScheduledAlarm().operation).getSavedIntent();
        return start(RecvRemindActivity.class, intent);
    }

    @Test
    public void setupKeepsCheckTimeAndMovesAlarm() {
        MainActivity main = main();
        assertEquals("09:00", alarmTime());
        click(main, R.id.btn_msetup);
        Set set = next(main, Set.class);
        TimePickerDialog picker = (TimePickerDialog) dialog();
        // Sets 07:05 on the picker before OK, so the time listener receives it.
        picker.updateTime(7, 5);
        pressOk();
        assertTrue(set.isFinishing());
        // Leaving the finished setup screen runs its onDestroy, which reschedules the alarm.
        back(set);
        // The time is kept under the key checktime as zero-padded hours and minutes.
        assertEquals("07:05", PreferenceManager.getDefaultSharedPreferences(main).getString("checktime", null));
        assertEquals("07:05", alarmTime());
    }

    @Test
    public void alarmListsDueItemsOnly() {
        MainActivity main = main();
        // Of the three items only Milk counts as due, as the list below shows.
        addStuff(main, "Milk", 1, 2, false);
        addStuff(main, "Rice", 30, 2, false);
        addStuff(main, "Tea", -1, -1, false);
        RecvRemindActivity remind = fireAlarm();
        // The reminder activity finishes itself whether or not anything is due.
        assertTrue(remind.isFinishing());
        StuffViewActivity due = next(remind, StuffViewActivity.class);
        assertEquals(1, rows(due).getCount());
        assertEquals("Milk", rows(due).getName(0));
    }

    @Test
    public void alarmWithNoneDueShowsNothing() {
        MainActivity main = main();
        addStuff(main, "Rice", 30, 2, false);
        RecvRemindActivity remind = fireAlarm();
        assertTrue(remind.isFinishing());
        // No started activity means nothing is shown when no item is due.
        assertNull(shadowOf(remind).getNextStartedActivity());
    }

    @Test
    public void bootSetsAlarmAgain() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Lets the main looper deliver the broadcast to the boot receiver before the alarm is
        // checked.
        idle();
        assertEquals("09:00", alarmTime());
    }
}
