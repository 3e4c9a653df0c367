package chad.tools.shelflife;

/**
 * Cancel button of {@link PlaceActivity}: finishes without saving.
 */
class CancelClickListener2 extends CancelClickListener {
    CancelClickListener2(PlaceActivity owner) {
        super(owner);
    }
}
