package chad.tools.shelflife;

/**
 * Camera button of {@link PlaceActivity}: takes a picture as {@link CaptureImageClickListener}
 * does for items.
 */
class PhotoClickListener extends CaptureImageClickListener {
    PhotoClickListener(PlaceActivity owner) {
        super(owner);
    }
}
