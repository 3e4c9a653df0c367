// Stand-in for the TWM ad SDK's listener (stubs/).
package com.ixvinix.pt.adp.view;

public interface TWMAdViewListener {
    void onReceiveAd(TWMAd ad);

    void onFailedToReceiveAd(TWMAd ad, TWMAdRequest.ErrorCode errorCode);
}
