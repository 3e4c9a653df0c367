package chad.tools.shelflife;

/**
 * Long tap on the photo button of {@link PlaceActivity}: picks a picture from the gallery.
 */
class PhotoLongClickListener extends ImageLongClickListener {
    PhotoLongClickListener(PlaceActivity owner) {
        super(owner);
    }
}
