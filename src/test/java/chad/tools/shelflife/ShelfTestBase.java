/*
 * Base for Robolectric tests that drive the app through its real screens and then read back what
 * it stored. Screens are started through start, main or next, which record their controllers so
 * that destroyActivities can run down any screen a test left open, while back closes one early.
 * Each helper that taps a view or answers a dialog, the camera, the speech recogniser or the
 * gallery ends with idle, so the main-looper work that the tap posted has run before the test
 * checks anything. query reads the app's SQLite file under DATA directly, and addStuff and
 * addPlace chain the helpers into the full add flows.
 */
package chad.tools.shelflife;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import chad.util.StoragePaths;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app as a user would, from MainActivity on. External storage is one fixed folder,
 * emptied before each test, with the Android/data folder that a phone has: ShelfDatabase keeps
 * the path of the first storage folder it sees.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShelfTestBase {
    /**
     * Resolved against the JVM's working directory once, when the class loads, so every test and
     * the app see the same absolute path.
     */
    static final File SDCARD = new File("target/sdcard").getAbsoluteFile();
    /**
     * The app's own folder inside that storage: query opens shelflife.db here, and the tests look
     * for item photos in its stuffimg folder.
     */
    static final File DATA = new File(SDCARD, StoragePaths.appDataDir + "/data");
    /**
     * Every controller that start made, in start order; JUnit builds a fresh instance for each
     * test, so no screen carries over from an earlier test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void phoneStorage() {
        // Removes the whole tree, SDCARD itself included, so no database or photo from an earlier
        // test remains; the next line rebuilds the folders.
        delete(SDCARD);
        new File(SDCARD, "Android/data").mkdirs();
        // Runs before the test body, so the folder is set before main() starts the first screen.
        ShadowEnvironment.setExternalStorageDirectory(SDCARD.toPath());
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : controllers) {
            // Skips screens that back has already destroyed, so none is taken through pause, stop
            // and destroy a second time.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Children go first because File.delete fails on a folder that still holds files; listFiles
     * gives null for a plain file or a missing path, which ends the recursion. Failures go
     * unreported, since delete only returns false.
     */
    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the screen through create, start, resume and visible, so its views and
        // listeners are ready before the test touches it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Leaves a screen as the back key does: it finishes and is destroyed. */
    void back(Activity screen) {
        for (ActivityController<?> controller : controllers) {
            // Matches by identity, so a screen not started through start is never closed here;
            // finish comes first so the screen is already finishing while it is paused, stopped
            // and destroyed.
            if (controller.get() == screen) {
                screen.finish();
                controller.pause().stop().destroy();
            }
        }
    }

    MainActivity main() {
        return start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    /** Opens the screen that the activity started last, checking that it is of this type. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the recorded intent from the shadow, so a later call does not see it again; the
        // class-name check fails the test before a wrong screen is built.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Starting with the same intent lets the new screen read the extras its caller put in,
        // such as which row an edit opens.
        return start(type, intent);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    static void returnResult(Activity parent, Activity child) {
        // The child's starting intent identifies which startActivityForResult call of the parent
        // this answers, so the parent's onActivityResult gets that call's request code with the
        // result the child set before finishing.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        // Runs the tasks queued on the main looper so far, such as posted list updates and dialog
        // shows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        // The cast also serves pickDate, since DatePickerDialog is an AlertDialog; it fails when
        // the latest dialog is some other kind.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    static void pressOk() {
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** Taps an entry of the latest dialog's list. */
    static void choose(int index) {
        ListView list = dialog().getListView();
        list.performItemClick(list.getChildAt(index), index, index);
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first column of each row that the query gives, as text. */
    static List<String> query(String sql, String... args) {
        // A separate read-only connection, opened and closed on each call, so a check cannot
        // change the data; the app must have created the database first.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(DATA, "shelflife.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        List<String> values = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                // Column 0 comes back as text whatever its type, so counts and ids compare as
                // strings such as "2"; a null column gives null.
                values.add(cursor.getString(0));
            }
        } finally {
            db.close();
        }
        return values;
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static Calendar daysFromToday(int days) {
        // getInstance gives the current moment in the default time zone; add carries into month
        // and year, so -2 near the start of a month lands in the month before.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, days);
        return date;
    }

    /** The date the given number of days from today, as the app stores it. */
    static String dateIn(int days) {
        // %tF prints yyyy-MM-dd with zero padding, the text that the database checks compare
        // against.
        return String.format("%tF", daysFromToday(days));
    }

    /** Picks the maturity date, days from today, with the item screen's date picker. */
    static void pickDate(StuffActivity stuff, int days) {
        click(stuff, R.id.dateTextView2);
        // Calendar.MONTH is zero based, as updateDate expects, so the month passes through
        // unchanged.
        Calendar date = daysFromToday(days);
        ((DatePickerDialog) dialog()).updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // OK fires the dialog's date-set listener, which is how the screen learns the date.
        pressOk();
    }

    /** Taps the photo button and answers as the camera does, with a thumbnail. */
    static void takePhoto(Activity screen, int button) {
        click(screen, button);
        // Answering with the intent that the screen launched lets its onActivityResult see the
        // request code it used for the camera.
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
        // Without EXTRA_OUTPUT the camera returns a small Bitmap in the "data" extra; this answer
        // does the same with a blank 160 by 120 image.
        Intent result = new Intent().putExtra("data", Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, result);
        idle();
    }

    /**
     * Adds an item from the main screen: maturity date days from today, the reminder on remind
     * days before (off when remind is negative), and a camera photo when asked for.
     */
    StuffActivity addStuff(MainActivity main, String name, int days, int remind, boolean photo) {
        click(main, R.id.btnaddstuff);
        StuffActivity stuff = next(main, StuffActivity.class);
        type(stuff, R.id.stuffTextEdit, name);
        type(stuff, R.id.remarkTextEdit, "about " + name);
        pickDate(stuff, days);
        // A remind of 0 or more turns the reminder on; a fresh item screen starts with it off, as
        // StuffTest's Rice row with _cflg 0 shows.
        if (remind >= 0) {
            click(stuff, R.id.checkdatebox);
            type(stuff, R.id.RemindEdit, String.valueOf(remind));
        }
        if (photo) {
            takePhoto(stuff, R.id.imageButton1);
        }
        // After a refused name the screen stays open; it is still returned so the caller can check
        // isFinishing.
        click(stuff, R.id.btn_ssave);
        return stuff;
    }

    /** Adds a place from the main screen, with a camera photo when asked for. */
    PlaceActivity addPlace(MainActivity main, String name, boolean photo) {
        click(main, R.id.btnaddplace);
        PlaceActivity place = next(main, PlaceActivity.class);
        type(place, R.id.placeTextEdit, name);
        if (photo) {
            takePhoto(place, R.id.imagepButton1);
        }
        click(place, R.id.btn_psave);
        return place;
    }

    /** The list's adapter, as the screen shows it. */
    static StuffAdapter rows(Activity screen) {
        return (StuffAdapter) ((ListView) screen.findViewById(R.id.listviewr2)).getAdapter();
    }

    /** The text that the list row at position shows. */
    static String shown(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.listviewr2);
        // A null convertView makes the adapter build a fresh row from its data, whatever the list
        // has laid out.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
        StringBuilder text = new StringBuilder();
        // Each field ends with '|', so a row reads as "Milk|Days to maturity: 5|about Milk|",
        // trailing bar included.
        for (int id : new int[]{R.id.itemname, R.id.itemday, R.id.itemremark}) {
            text.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        return text.toString();
    }

    static void tapRow(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.listviewr2);
        list.performItemClick(null, position, position);
        idle();
    }

    static void longTapRow(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.listviewr2);
        // ListView has no public call for a long item tap, so the listener is called directly.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        idle();
    }

    /** Speaks into the name (the mic button, then the first candidate) and picks a gallery photo. */
    static void speakAndPickPhoto(Activity screen, int mic, int photo) {
        click(screen, mic);
        Intent speech = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        // Two candidates, so the screen asks which to use, and choose(0) takes "jam", the name
        // StuffTest expects.
        Intent said = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("jam", "ham")));
        shadowOf(screen).receiveResult(speech, Activity.RESULT_OK, said);
        idle();
        choose(0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real PNG so the screen's decode succeeds; PNG is lossless, so the quality figure has
        // no effect.
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        pickPhoto(screen, photo, png.toByteArray());
    }

    /** Long taps the photo button and answers as the gallery does, with a file of these bytes. */
    static void pickPhoto(Activity screen, int photo, byte[] content) {
        // A long tap asks the gallery, where takePhoto's short tap on the same button asks the
        // camera.
        screen.findViewById(photo).performLongClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picture = Uri.parse("content://media/picture/1");
        // The content resolver hands these bytes back when the screen opens the uri, which serves
        // only as the key.
        shadowOf(screen.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(content));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
    }
}
