// Stand-in for the CynoMex ad SDK's web view (stubs/): a plain WebView that holds its ad.
package com.cynomex;

import android.content.Context;
import android.webkit.WebView;

class InterstitialWebView extends WebView {
    final InterstitialAd ad;

    InterstitialWebView(InterstitialAd ad, Context context) {
        super(context);
        this.ad = ad;
    }
}
