/*
 * Exercises the place screens end to end through clicks, typing and dialogs. It then checks the
 * place table, the photo files under placeimg, and the rows PlaceViewActivity shows. The preset
 * place "No" stays at row 0, so added places start at row 1. In the item screen's place picker,
 * entry 0 adds a new place and the places follow in list order.
 */
package chad.tools.shelflife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 6 to 10: add, list, open, edit and delete places, also from the item screen. */
public class PlaceTest extends ShelfTestBase {

    /**
     * Opens the place list from the main screen and returns the started activity.
     */
    private PlaceViewActivity viewPlaces(MainActivity main) {
        click(main, R.id.btnplaceview);
        return next(main, PlaceViewActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes pictures as a phone does
    public void addSavesPlacesAndRefusesEmptyOrUsedName() {
        MainActivity main = main();
        // A saved place finishes its screen and shows a toast; the empty and taken names below
        // leave the screen open.
        assertTrue(addPlace(main, "Fridge", true).isFinishing());
        assertEquals("Place added", toast());
        assertFalse(addPlace(main, "", false).isFinishing());
        assertEquals("Please enter a name", toast());
        // "No" is refused because the preset place already uses that name.
        assertFalse(addPlace(main, "No", false).isFinishing());
        assertEquals("This name is already used", toast());
        click(main, R.id.btnaddplace);
        PlaceActivity spoken = next(main, PlaceActivity.class);
        // Bytes that do not decode as an image are rejected with a toast, and the same screen then
        // takes a spoken name and a real photo.
        pickPhoto(spoken, R.id.imagepButton1, "not a picture".getBytes());
        assertEquals("This picture could not be read", toast());
        speakAndPickPhoto(spoken, R.id.micpButton1, R.id.imagepButton1);
        click(spoken, R.id.btn_psave);
        // Places keep insertion order, and every new place starts with a count of 0.
        assertEquals(Arrays.asList("No|0", "Fridge|0", "jam|0"), query("select _name||'|'||_scnt from place"));
        // _id > 1 skips the preset first place and checks that each added place's photo file
        // exists.
        for (String photo : query("select _img1 from place where _id > 1")) {
            assertTrue(new File(DATA, "placeimg/" + photo).isFile());
        }
    }

    @Test
    public void listShowsPlacesAndTapListsTheirItems() {
        MainActivity main = main();
        addPlace(main, "Fridge", true);
        addPlace(main, "Shelf", false);
        // Rice is counted under the preset place, as row 0 shows below.
        addStuff(main, "Rice", 30, -1, false);
        StuffActivity milk = addStuffScreen(main, "Milk");
        click(milk, R.id.placeButton2);
        // Picker entry 2 is Fridge, the first added place, after entry 0 (new place) and entry 1
        // (No).
        choose(2);
        assertEquals("Fridge", ((Button) milk.findViewById(R.id.placeButton2)).getText().toString());
        click(milk, R.id.btn_ssave);

        PlaceViewActivity places = viewPlaces(main);
        assertEquals("No|Items: 1||", shown(places, 0));
        assertEquals("Fridge|Items: 1||", shown(places, 1));
        assertEquals("Shelf|Items: 0||", shown(places, 2));
        // Tapping Fridge opens StuffViewActivity for that place, which lists only Milk.
        tapRow(places, 1);
        StuffViewActivity fridge = next(places, StuffViewActivity.class);
        assertEquals(1, rows(fridge).getCount());
        assertEquals("Milk", rows(fridge).getName(0));

        // moving Milk to Shelf on the item screen moves the count
        tapRow(fridge, 0);
        StuffActivity edit = next(fridge, StuffActivity.class);
        click(edit, R.id.placeButton2);
        // Reopening the picker marks the item's current place, Fridge, as checked.
        assertEquals(2, dialog().getListView().getCheckedItemPosition());
        // Entry 3 is Shelf.
        choose(3);
        click(edit, R.id.btn_ssave);
        // Results travel back one screen at a time: from the item editor to the item list, then
        // from the item list to the place list, which reloads.
        returnResult(fridge, edit);
        returnResult(places, fridge);
        // The count moved with the item: Fridge drops to 0 and Shelf rises to 1.
        assertEquals("Fridge|Items: 0||", shown(places, 1));
        assertEquals("Shelf|Items: 1||", shown(places, 2));
    }

    /**
     * Starts a new item and types its name without saving, so a test can choose its place first.
     */
    private StuffActivity addStuffScreen(MainActivity main, String name) {
        click(main, R.id.btnaddstuff);
        StuffActivity stuff = next(main, StuffActivity.class);
        type(stuff, R.id.stuffTextEdit, name);
        return stuff;
    }

    @Test
    public void editRenamesPlaceAndReplacesPhoto() {
        MainActivity main = main();
        addPlace(main, "Fridge", true);
        File oldPhoto = new File(DATA, "placeimg/" + query("select _img1 from place where _name = 'Fridge'").get(0));
        PlaceViewActivity places = viewPlaces(main);
        longTapRow(places, 1);
        // Menu entry 0 is edit.
        choose(0);
        PlaceActivity edit = next(places, PlaceActivity.class);
        // In edit mode the save button reads Modify.
        assertEquals("Modify", ((Button) edit.findViewById(R.id.btn_psave)).getText().toString());
        type(edit, R.id.placeTextEdit, "Freezer");
        takePhoto(edit, R.id.imagepButton1);
        click(edit, R.id.btn_psave);
        returnResult(places, edit);
        assertEquals(Arrays.asList("No", "Freezer"), query("select _name from place"));
        // The replaced photo file is deleted once the new one is saved.
        assertFalse(oldPhoto.exists());
        assertTrue(new File(DATA, "placeimg/" + query("select _img1 from place where _name = 'Freezer'").get(0)).isFile());
        assertEquals("Freezer|Items: 0||", shown(places, 1));
    }

    @Test
    public void deleteRemovesPlaceAndPhoto() {
        MainActivity main = main();
        addPlace(main, "Fridge", true);
        File photo = new File(DATA, "placeimg/" + query("select _img1 from place where _name = 'Fridge'").get(0));
        PlaceViewActivity places = viewPlaces(main);
        longTapRow(places, 1);
        // Entry 1 is delete, and pressOk confirms it.
        choose(1);
        pressOk();
        assertFalse(photo.exists());
        assertEquals(Arrays.asList("No"), query("select _name from place"));
        // The list refreshes at once, leaving only the preset place.
        assertEquals(1, rows(places).getCount());
    }

    @Test
    public void pickerFirstEntryAddsPlaceForTheItem() {
        MainActivity main = main();
        StuffActivity stuff = addStuffScreen(main, "Milk");
        click(stuff, R.id.placeButton2);
        // Picker entry 0 opens PlaceActivity to add a place for this item.
        choose(0);
        PlaceActivity place = next(stuff, PlaceActivity.class);
        type(place, R.id.placeTextEdit, "Cellar");
        click(place, R.id.btn_psave);
        // The new place's name and id come back to the item screen, which shows the name on its
        // place button.
        returnResult(stuff, place);
        assertEquals("Cellar", ((Button) stuff.findViewById(R.id.placeButton2)).getText().toString());
        click(stuff, R.id.btn_ssave);
        // Saving the item links it to Cellar and raises Cellar's count to 1.
        assertEquals(Arrays.asList("Cellar|1"), query("select p._name||'|'||p._scnt from stuff s join place p on p._id = s._placeid"));
    }
}
