/*
 * Banner ad listener for the place screen that keeps every default callback of AdListener.
 */
package chad.tools.shelflife;

import com.google.android.gms.ads.AdListener;

/**
 * Plain listener of the banner in {@link PlaceActivity}.
 */
class AdErrorListener extends AdListener {
    AdErrorListener(PlaceActivity owner) {
    }
}
