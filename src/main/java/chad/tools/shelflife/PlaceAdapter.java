/*
 * Item-list row adapter pointed at the place photo folder and given a count format for the ItemDay
 * slot.
 */
package chad.tools.shelflife;

import android.content.Context;

import java.util.ArrayList;

/**
 * Rows of the place list: {@link PlaceViewActivity} builds them with the keys of
 * {@link StuffAdapter}, ItemDay holding the place's item count, and photos come from
 * data/placeimg.
 */
class PlaceAdapter extends StuffAdapter {

    PlaceAdapter(Context context, ArrayList rows) {
        super(context, rows);
        imageFolder = "placeimg";
        // For example, a place count of 1 shows through str_stuffcount as "Items: 1", as the tests
        // expect.
        dayFormat = R.string.str_stuffcount;
    }
}
