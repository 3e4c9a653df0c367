/*
 * Checks two vendored ad classes against a bare Robolectric activity where no ad server answers.
 * The interstitial must name its placement and format in the URL its web view loads, and stay
 * hidden while unloaded. The video ad must register itself and mark a request in flight in
 * AdManager's shared registry.
 */
package com.cynomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixvinix.pt.adp.view.TWMAdRequest;
import com.ixvinix.pt.adp.view.TWMVideoAd;
import com.ixvinix.pt.adp.view.internal.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two vendored ad classes on their stand-ins: no ad server answers here. */
@RunWith(RobolectricTestRunner.class)
public class VendoredAdsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void interstitialRequestsItsPlacementAndShowsNothingUnloaded() {
        InterstitialAd ad = new InterstitialAd(activity, "placement-7");
        ad.loadAd();
        // The web view sits two levels under the dialog's content frame, a layout this test
        // depends on.
        ViewGroup content = ad.dialog.findViewById(android.R.id.content);
        WebView webView = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.contains("pid=placement-7") && url.contains("fmt=interstitial"));
        ad.show();
        // Nothing has marked the ad loaded, so show leaves the dialog hidden.
        assertFalse(ad.dialog.isShowing());
    }

    @Test
    public void videoAdRegistersAndFiresItsRequest() {
        TWMVideoAd ad = new TWMVideoAd(activity, "video-1");
        assertTrue(ad.isReady());
        ad.loadAd(new TWMAdRequest());
        assertEquals(ad, AdManager.getInstance().get("TWMAd"));
        assertEquals(Boolean.TRUE, AdManager.getInstance().get("adsing"));
        ad.show();
        // Show starts no player screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
