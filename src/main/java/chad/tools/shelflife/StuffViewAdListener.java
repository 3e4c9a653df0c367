package chad.tools.shelflife;

import com.google.android.gms.ads.AdListener;

/**
 * Plain listener of the banner in {@link StuffViewActivity}.
 */
class StuffViewAdListener extends AdListener {
    StuffViewAdListener(StuffViewActivity owner) {
    }
}
