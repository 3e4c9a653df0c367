// Stand-in for the Google Mobile Ads SDK's InterstitialAd (stubs/): it never reports loaded, so
// show() is never reached, and no request leaves the machine.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Always false, unlike the library once an ad loads.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
