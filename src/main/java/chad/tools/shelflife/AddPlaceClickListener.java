/*
 * Reuses the new-entry launch of AddStuffClickListener, aimed at PlaceActivity instead of
 * StuffActivity.
 */
package chad.tools.shelflife;

/**
 * Click listener on the main screen that opens {@link PlaceActivity} for a new place.
 */
class AddPlaceClickListener extends AddStuffClickListener {
    AddPlaceClickListener(MainActivity owner) {
        super(owner, PlaceActivity.class);
    }
}
