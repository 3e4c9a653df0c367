package chad.tools.shelflife;

/**
 * Microphone button of {@link PlaceActivity}: speech input for the place's name.
 */
class MicClickListener2 extends MicClickListener {
    MicClickListener2(PlaceActivity owner) {
        super(owner);
    }
}
