/*
 * Drives the item screens through ShelfTestBase: adding from the main screen, refusing empty or
 * taken names, listing by date, editing through the list and deleting by long tap. Each test
 * starts with empty storage, so ids and counts start from nothing. Checks read the database
 * through query and the photo files under DATA/stuffimg.
 */
package chad.tools.shelflife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 2 to 5: add, list, edit and delete items. */
public class StuffTest extends ShelfTestBase {

    @Test
    public void addSavesItemsIntoPlaceNo() {
        MainActivity main = main();
        // isFinishing is true once the save is accepted and the screen closes.
        assertTrue(addStuff(main, "Milk", 5, 2, true).isFinishing());
        assertEquals("Stuff added", toast());
        addStuff(main, "Rice", 30, -1, false);
        // Milk, due in 5 days with remind 2, gets _remindid 2, _cflg 1 and a reminder date 5 - 2 =
        // 3 days out; Rice, with the reminder off, gets _remindid 0, _cflg 0 and its own date.
        assertEquals(Arrays.asList("Milk|about Milk|" + dateIn(5) + "|1|2|" + dateIn(3) + "|1",
                        "Rice|about Rice|" + dateIn(30) + "|1|0|" + dateIn(30) + "|0"),
                query("select _name||'|'||_remark||'|'||_date||'|'||_placeid||'|'||_remindid||'|'||_reminddate||'|'||_cflg from stuff"));
        // Neither add chose a place, so both went to place 1, 'No', whose _scnt counts them.
        assertEquals(Arrays.asList("2"), query("select _scnt from place where _name = 'No'"));
        // _img1 holds a file name under DATA/stuffimg; an item without a photo keeps an empty
        // string.
        String photo = query("select _img1 from stuff where _name = 'Milk'").get(0);
        assertTrue(new File(DATA, "stuffimg/" + photo).isFile());
        assertEquals(Arrays.asList(""), query("select _img1 from stuff where _name = 'Rice'"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes pictures as a phone does
    public void voiceFillsNameAndGalleryPhotoIsSaved() {
        MainActivity main = main();
        click(main, R.id.btnaddstuff);
        StuffActivity stuff = next(main, StuffActivity.class);
        // These bytes are no image: the screen toasts and stays usable for the valid pick that
        // follows.
        pickPhoto(stuff, R.id.imageButton1, "not a picture".getBytes());
        assertEquals("This picture could not be read", toast());
        speakAndPickPhoto(stuff, R.id.micButton1, R.id.imageButton1);
        click(stuff, R.id.btn_ssave);
        assertEquals(Arrays.asList("jam"), query("select _name from stuff"));
        assertTrue(new File(DATA, "stuffimg/" + query("select _img1 from stuff").get(0)).isFile());
    }

    @Test
    public void emptyOrUsedNameIsRefused() {
        MainActivity main = main();
        assertFalse(addStuff(main, "", 1, -1, false).isFinishing());
        assertEquals("Please enter a name", toast());
        assertEquals(0, query("select _id from stuff").size());
        addStuff(main, "Milk", 1, -1, false);
        // The duplicate is refused even with another date, and _scnt stays 1, so a refused save is
        // not counted.
        assertFalse(addStuff(main, "Milk", 2, -1, false).isFinishing());
        assertEquals("This name is already used", toast());
        assertEquals(Arrays.asList("1"), query("select count(*) from stuff"));
        assertEquals(Arrays.asList("1"), query("select _scnt from place"));
    }

    @Test
    public void viewListsItemsSoonestFirst() {
        MainActivity main = main();
        // Added in the order Rice, Milk, Cheese, so the list order comes from the dates: Cheese at
        // -2 days, already past, comes first.
        addStuff(main, "Rice", 30, -1, false);
        addStuff(main, "Milk", 5, 2, true);
        addStuff(main, "Cheese", -2, -1, false);
        click(main, R.id.btnstuffveiw);
        StuffViewActivity list = next(main, StuffViewActivity.class);
        assertEquals(3, rows(list).getCount());
        assertEquals("Cheese|Days to maturity: -2|about Cheese|", shown(list, 0));
        assertEquals("Milk|Days to maturity: 5|about Milk|", shown(list, 1));
        assertEquals("Rice|Days to maturity: 30|about Rice|", shown(list, 2));
    }

    @Test
    public void viewWithNoItemsToastsInstead() {
        MainActivity main = main();
        click(main, R.id.btnstuffveiw);
        assertEquals("No data", toast());
        // With no items, no screen is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void editChangesRowAndList() {
        MainActivity main = main();
        addStuff(main, "Milk", 5, 2, false);
        click(main, R.id.btnstuffveiw);
        StuffViewActivity list = next(main, StuffViewActivity.class);
        tapRow(list, 0);
        StuffActivity edit = next(list, StuffActivity.class);
        assertEquals("Milk", ((android.widget.EditText) edit.findViewById(R.id.stuffTextEdit)).getText().toString());
        // The row tap opens the item screen in edit mode, with its fields filled and the save
        // button reading "Modify".
        assertEquals("Modify", ((android.widget.Button) edit.findViewById(R.id.btn_ssave)).getText().toString());
        type(edit, R.id.stuffTextEdit, "Oat milk");
        pickDate(edit, 9);
        click(edit, R.id.btn_ssave);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        returnResult(list, edit);
        // The reminder date follows the new date, 9 - 2 = 7, keeping the 2 days set when the item
        // was added; the remark is untouched.
        assertEquals(Arrays.asList("Oat milk|" + dateIn(9) + "|" + dateIn(7)), query("select _name||'|'||_date||'|'||_reminddate from stuff"));
        // The list shows the change only after returnResult has handed back RESULT_OK.
        assertEquals("Oat milk|Days to maturity: 9|about Milk|", shown(list, 0));
    }

    @Test
    public void deleteRemovesRowPhotoAndCount() {
        MainActivity main = main();
        addStuff(main, "Milk", 5, -1, true);
        addStuff(main, "Rice", 30, -1, false);
        File photo = new File(DATA, "stuffimg/" + query("select _img1 from stuff where _name = 'Milk'").get(0));
        click(main, R.id.btnstuffveiw);
        StuffViewActivity list = next(main, StuffViewActivity.class);
        longTapRow(list, 0);
        // Row 0 is Milk, due before Rice, and the confirm dialog names it.
        assertEquals("Milk", shadowOf(dialog()).getMessage().toString());
        pressOk();
        assertFalse(photo.exists());
        assertEquals(Arrays.asList("Rice"), query("select _name from stuff"));
        // _scnt drops from 2 to 1, and the open list's adapter loses the row without the screen
        // restarting.
        assertEquals(Arrays.asList("1"), query("select _scnt from place"));
        assertEquals(1, rows(list).getCount());
        assertEquals("Rice", rows(list).getName(0));
    }
}
