// Stand-in for the TWM ad SDK's request (stubs/).
package com.ixvinix.pt.adp.view;

public class TWMAdRequest {

    public enum ErrorCode {
        NETWORK_ERROR,
        NO_FILL,
        INTERNAL_ERROR
    }
}
