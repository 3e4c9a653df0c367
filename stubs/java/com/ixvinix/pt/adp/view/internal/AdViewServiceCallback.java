// Stand-in for the TWM ad SDK's error callback (stubs/).
package com.ixvinix.pt.adp.view.internal;

import com.ixvinix.pt.adp.view.TWMAdRequest;

public interface AdViewServiceCallback {
    void noticeError(TWMAdRequest.ErrorCode errorCode);
}
