// Stand-in for the TWM ad SDK's ad interface (stubs/).
package com.ixvinix.pt.adp.view;

public interface TWMAd {
    void stopLoading();

    void setAdListener(TWMAdViewListener listener);

    boolean isReady();

    void loadAd(TWMAdRequest request);
}
