package chad.tools.shelflife;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;

import chad.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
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
    static final File SDCARD = new File("target/sdcard").getAbsoluteFile();
    static final File DATA = new File(SDCARD, StoragePaths.appDataDir + "/data");
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void phoneStorage() {
        delete(SDCARD);
        new File(SDCARD, "Android/data").mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(SDCARD.toPath());
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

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
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    MainActivity main() {
        return start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    /** Opens the screen that the activity started last, checking that it is of this type. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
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
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(DATA, "shelflife.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        List<String> values = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        } finally {
            db.close();
        }
        return values;
    }
}
