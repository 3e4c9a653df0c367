package com.ixvinix.pt.adp.view;

import android.app.Activity;
import android.content.Context;

import com.ixvinix.pt.a.b;
import com.ixvinix.pt.adp.view.internal.AdManager;
import com.ixvinix.pt.adp.view.internal.AdUtility;
import com.ixvinix.pt.adp.view.internal.AdViewServiceCallback;

import java.lang.ref.WeakReference;

public class TWMVideoAd implements TWMAd {

    String adId = null;
    TWMAdRequest adRequest = null;
    TWMAdViewListener adListener = null;
    /**
     * Held weakly so the ad does not keep the activity alive; once it is collected, isReady is
     * false and loadAd does nothing.
     */
    private WeakReference activityRef = null;
    private final AdViewServiceCallback serviceCallback = new AdViewServiceCallback() {
        private final TWMVideoAd videoAd = TWMVideoAd.this;

        @Override // com.ixvinix.pt.adp.view.internal.AdViewServiceCallback
        public final void noticeError(TWMAdRequest.ErrorCode errorCode) {
            StringBuilder sb = new StringBuilder("noticeError(");
            sb.append(errorCode);
            sb.append(") invoked!! ");
            // Errors are dropped when no listener is set.
            if (this.videoAd.adListener != null) {
                this.videoAd.adListener.onFailedToReceiveAd(this.videoAd, errorCode);
            }
        }
    };
    String txId = null;
    private VideoResponseListener responseListener = null;
    boolean loading = false;
    TWMVideoAdListener videoAdListener = null;

    public TWMVideoAd(Activity activity, String adId2) {
        super();
        this.activityRef = new WeakReference(activity);
        this.adId = adId2;
        this.responseListener = new VideoResponseListener(this, (Context) this.activityRef.get(), this.serviceCallback);
    }

    public void show() {
        StringBuilder sb = new StringBuilder("txId != null ? ");
        sb.append(this.txId != null);
        sb.toString();
        // Does nothing until a response has set txId.
        if (this.txId != null) {
            TWMAdActivity.launchAdActivity(this.txId);
        }
    }

    @Override // com.ixvinix.pt.adp.view.TWMAd
    public void stopLoading() {
        // Only clears the local flag, so loadAd may request again.
        this.loading = false;
    }

    @Override // com.ixvinix.pt.adp.view.TWMAd
    public void setAdListener(TWMAdViewListener adViewListener) {
        this.adListener = adViewListener;
    }

    @Override // com.ixvinix.pt.adp.view.TWMAd
    public boolean isReady() {
        return (this.activityRef == null || this.activityRef.get() == null || this.adId == null) ? false : true;
    }

    public void setVideoAdListener(TWMVideoAdListener twmVideoAdListener) {
        this.videoAdListener = twmVideoAdListener;
        // Also replaces any listener given earlier to setAdListener.
        setAdListener(this.videoAdListener);
    }

    @Override // com.ixvinix.pt.adp.view.TWMAd
    public void loadAd(TWMAdRequest adRequest2) {
        // Any failed check returns silently, with no listener callback.
        if (this.activityRef != null && this.activityRef.get() != null && b.c((Context) this.activityRef.get()) && AdUtility.isActivitySettingValid((Context) this.activityRef.get())) {
            AdManager.getInstance().put("TWMAd", this);
            String s = "isAdLoading ? " + isAdInProgress();
            this.adRequest = adRequest2;
            // Skipped while this ad is loading or the shared "adsing" flag is set, yet the new
            // request is still stored above.
            if (!isAdInProgress()) {
                AdUtility.fireAdRequest((Context) this.activityRef.get(), this.adId, null, adRequest2, this.responseListener, true, "V");
            }
        }
    }

    private boolean isAdInProgress() {
        Boolean bool = (Boolean) AdManager.getInstance().get("adsing");
        // A missing "adsing" entry counts as not in progress.
        if (bool == null) {
            return this.loading;
        }
        return this.loading || bool.booleanValue();
    }
}
