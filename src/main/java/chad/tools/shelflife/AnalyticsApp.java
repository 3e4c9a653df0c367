/*
 * Keeps one analytics Tracker per TrackerId for the whole app, creating each one on first request
 * and caching it in trackers.
 */
package chad.tools.shelflife;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AnalyticsApp extends Application {
    public static int activeCount = 0;
    HashMap trackers = new HashMap();

    /**
     * Synchronized, so two callers asking for the same id at once share one tracker. APP_TRACKER
     * is built from a property id, GLOBAL_TRACKER from its XML config, and any other id from the
     * ecommerce config.
     */
    synchronized Tracker getTracker(TrackerId paramTrackerId){
        Tracker localTracker;
        if (!this.trackers.containsKey(paramTrackerId)) {
            GoogleAnalytics localGoogleAnalytics = GoogleAnalytics.getInstance(this);
            localGoogleAnalytics.getLogger().setLogLevel(0);
            if (paramTrackerId==TrackerId.APP_TRACKER){
                localTracker = localGoogleAnalytics.newTracker("UA-XXXXXXXX-X");
            } else if (paramTrackerId==TrackerId.GLOBAL_TRACKER) {
                localTracker = localGoogleAnalytics.newTracker(R.xml.global_tracker);
            } else {
                localTracker = localGoogleAnalytics.newTracker(R.xml.ecommerce_tracker);
            }
            localTracker.enableAdvertisingIdCollection(true);
            this.trackers.put(paramTrackerId, localTracker);
        }
        return (Tracker) this.trackers.get(paramTrackerId);
    }
}
