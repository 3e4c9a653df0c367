/*
 * Banner ad listener for the item screen that keeps all of AdListener's default callbacks.
 */
package chad.tools.shelflife;

import com.google.android.gms.ads.AdListener;

/**
 * Plain listener of the banner in {@link StuffActivity}.
 */
class StuffAdListener extends AdListener {
    StuffAdListener(StuffActivity owner) {
    }
}
