// Stand-in for Google Analytics' Tracker (stubs/): hits are dropped, nothing leaves the machine.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    private String screenName;

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Drops hits that the library would dispatch.
     */
    public void send(Map<String, String> hit) {
    }
}
