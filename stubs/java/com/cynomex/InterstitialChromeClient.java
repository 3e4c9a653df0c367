// Stand-in for the CynoMex ad SDK's chrome client (stubs/): the plain WebChromeClient.
package com.cynomex;

import android.webkit.WebChromeClient;

class InterstitialChromeClient extends WebChromeClient {
    final InterstitialAd ad;

    InterstitialChromeClient(InterstitialAd ad) {
        this.ad = ad;
    }
}
