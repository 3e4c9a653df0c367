// Stand-in for Google Analytics' Logger (stubs/).
package com.google.android.gms.analytics;

public class Logger {
    private int logLevel;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
