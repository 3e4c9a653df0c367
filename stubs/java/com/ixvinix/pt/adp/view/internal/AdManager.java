// Stand-in for the TWM ad SDK's registry (stubs/): the ads, their loaded videos and the shared
// flags, by name.
package com.ixvinix.pt.adp.view.internal;

import java.util.HashMap;
import java.util.Map;

public class AdManager {
    private static AdManager instance;
    private final Map<String, Object> entries = new HashMap<String, Object>();

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public synchronized void put(String key, Object value) {
        entries.put(key, value);
    }

    public synchronized Object get(String key) {
        return entries.get(key);
    }

    /** One loaded video ad and what it needs to play. */
    public static class Video extends HashMap<String, Object> {
        final AdManager manager;
        final String adId;

        public Video(AdManager manager, String adId) {
            this.manager = manager;
            this.adId = adId;
        }
    }
}
