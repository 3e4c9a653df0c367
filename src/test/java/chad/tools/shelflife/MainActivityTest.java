/*
 * Launches the main screen and checks its title, the labels of its seven buttons in a fixed order,
 * and that the data folder exists. It also checks that start-up has set the daily reminder alarm
 * for 09:00. A second test checks that Exit finishes the screen.
 */
package chad.tools.shelflife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.Button;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

public class MainActivityTest extends ShelfTestBase {
    /**
     * Button ids, in the order their labels are expected in the joined string below.
     */
    static final int[] BUTTONS = {R.id.btnaddstuff, R.id.btnstuffveiw, R.id.btnaddplace, R.id.btnplaceview,
            R.id.btn_mexit, R.id.btn_mtools, R.id.btn_msetup};

    /** The README's start command: launches the app and prints its main screen. */
    @Test
    public void startShowsMainScreen() {
        MainActivity main = main();
        assertTrue(main.getApplication() instanceof AnalyticsApp);
        assertEquals("ShelfLife 1.0", main.getTitle().toString());
        StringBuilder labels = new StringBuilder();
        for (int id : BUTTONS) {
            labels.append('[').append(((Button) main.findViewById(id)).getText()).append("] ");
        }
        assertEquals("[Add stuff] [View stuff] [Add place] [View place] [Exit] [Tools] [Setup] ", labels.toString());
        assertTrue(DATA.isDirectory());
        System.out.println(main.getTitle() + "\n" + labels.toString().trim());

        // With no saved check time, the next alarm must carry the 09:00 default from
        // ReBootReceiver.checkTime.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Reads the intent stored in the PendingIntent to confirm that the alarm opens
        // RecvRemindActivity.
        assertEquals(RecvRemindActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Only hour and minute are compared, because the day depends on whether 09:00 has passed
        // when the test runs.
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
    }

    @Test
    public void exitFinishesMainScreen() {
        MainActivity main = main();
        click(main, R.id.btn_mexit);
        assertTrue(main.isFinishing());
    }
}
