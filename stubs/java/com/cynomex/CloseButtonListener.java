// Stand-in for the CynoMex ad SDK's close button listener (stubs/): closes the ad's dialog.
package com.cynomex;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    final InterstitialAd ad;

    CloseButtonListener(InterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        ad.dialog.dismiss();
    }
}
