/*
 * Names the analytics trackers; StuffViewActivity asks AnalyticsApp for APP_TRACKER.
 */
package chad.tools.shelflife;

public enum TrackerId {
    APP_TRACKER,

    GLOBAL_TRACKER,

    ECOMMERCE_TRACKER,
}
