/*
 * Drives backup and restore through the main screen's tools menu. It checks the zip written beside
 * the data folder, the files and rows restored from it, and the toasts for missing or broken
 * archives.
 */
package chad.tools.shelflife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Jobs 11 and 12: back up the data folder and restore it from the main screen's tools. */
public class BackupTest extends ShelfTestBase {

    @Before
    public void runTasksAtOnce() {
        // Makes any AsyncTask run synchronously when submitted, so no work is left pending between
        // a click and the next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void backupThenRestoreBringsDeletedDataBack() throws Exception {
        MainActivity main = main();
        // Pantry joins the preset place "No" and takes list row 1.
        addPlace(main, "Pantry", false);
        for (String name : new String[]{"Jam", "Tea"}) {
            click(main, R.id.btnaddstuff);
            StuffActivity stuff = next(main, StuffActivity.class);
            type(stuff, R.id.stuffTextEdit, name);
            click(stuff, R.id.placeButton2);
            // In the place picker, entry 0 adds a place and the places follow, so entry 2 is
            // Pantry.
            choose(2);
            if (name.equals("Jam")) {
                // Only Jam gets a photo, so the archive holds exactly one item image.
                takePhoto(stuff, R.id.imageButton1);
            }
            click(stuff, R.id.btn_ssave);
        }
        String photo = "stuffimg/" + query("select _img1 from stuff where _name = 'Jam'").get(0);
        // Checks that an empty folder is archived as a directory entry.
        new File(DATA, "placeimg").mkdir(); // a photo folder left empty

        click(main, R.id.btn_mtools);
        // Tools entry 0 is backup and entry 1 is restore.
        choose(0);
        pressOk();
        assertEquals("Backup done", toast());
        Calendar today = Calendar.getInstance();
        // Calendar months start at 0, hence the +1. Month and day are not zero-padded, so month 3
        // and day 7 end the name with _3_7.sld.
        File backup = new File(DATA.getParentFile(), "data" + today.get(Calendar.YEAR) + "_"
                + (today.get(Calendar.MONTH) + 1) + "_" + today.get(Calendar.DATE) + ".sld");
        List<String> entries = new ArrayList<>();
        try (ZipFile zip = new ZipFile(backup)) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                entries.add(entry.getName());
            }
        }
        Collections.sort(entries);
        // Entry names start with /data/ and the sorted list must match exactly, so the archive may
        // hold no other file.
        assertEquals(Arrays.asList("/data/placeimg/", "/data/shelflife.db", "/data/" + photo), entries);

        click(main, R.id.btnstuffveiw);
        StuffViewActivity list = next(main, StuffViewActivity.class);
        // Picks whichever row holds Jam, since the order of the two rows is not asserted.
        longTapRow(list, rows(list).getName(0).equals("Jam") ? 0 : 1);
        pressOk();
        back(list);
        click(main, R.id.btnplaceview);
        PlaceViewActivity places = next(main, PlaceViewActivity.class);
        // Row 1 is Pantry. Menu entry 1 is delete, confirmed with OK.
        longTapRow(places, 1);
        choose(1);
        pressOk();
        back(places);
        // Deleting Jam removed its photo file, so the restore below has something to bring back.
        assertFalse(new File(DATA, photo).exists());
        assertEquals(Arrays.asList("No"), query("select _name from place"));

        click(main, R.id.btn_mtools);
        choose(1);
        // The restore list preselects the only archive present.
        assertEquals(backup.getName(), main.selectedRestore);
        pressOk();
        assertEquals("Restore done", toast());
        assertTrue(new File(DATA, photo).isFile());
        click(main, R.id.btnstuffveiw);
        // Both items are back, including the one deleted after the backup.
        assertEquals(2, rows(next(main, StuffViewActivity.class)).getCount());
        click(main, R.id.btnplaceview);
        // Pantry returns at row 1, with its count of 2 restored from the archived database.
        assertEquals("Pantry|Items: 2||", shown(next(main, PlaceViewActivity.class), 1));
    }

    @Test
    public void restoreWithoutBackupToasts() {
        MainActivity main = main();
        click(main, R.id.btn_mtools);
        choose(1);
        assertEquals("No backup found", toast());
    }

    @Test
    public void failuresAreToldAsFailures() throws Exception {
        MainActivity main = main();
        File app = DATA.getParentFile();
        // A file that fits the backup naming pattern but is not a zip is offered for restore, and
        // opening it fails.
        Files.write(new File(app, "data2020_1_1.sld").toPath(), "not a zip".getBytes());
        click(main, R.id.btn_mtools);
        choose(1);
        pressOk();
        assertEquals("Restore failed", toast());
        // Removing the whole app folder makes the backup fail and leaves no archive to restore.
        delete(app);
        click(main, R.id.btn_mtools);
        choose(0);
        pressOk();
        assertEquals("Backup failed", toast());
        click(main, R.id.btn_mtools);
        choose(1);
        assertEquals("No backup found", toast());
    }
}
