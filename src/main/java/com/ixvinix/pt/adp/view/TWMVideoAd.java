/*
 * Loads and shows a video ad for an Activity. loadAd checks the activity with b.c and AdUtility,
 * registers this ad in the AdManager singleton under "TWMAd", and fires a request whose reply goes
 * to the VideoResponseListener built in the constructor. That listener sets txId and loading, so
 * show does nothing until a load has succeeded. Errors reach adListener through the inner
 * serviceCallback.
 */
package com.ixvinix.pt.adp.view;

import android.app.Activity;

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
     * Held weakly so the ad does not keep the Activity alive, and every use checks get() for null.
     */
    private WeakReference<Activity> activityRef = null;
    private final AdViewServiceCallback serviceCallback = new AdViewServiceCallback() {
        private final TWMVideoAd videoAd = TWMVideoAd.this;

        @Override // com.ixvinix.pt.adp.view.internal.AdViewServiceCallback
        public final void noticeError(TWMAdRequest.ErrorCode errorCode) {
            if (this.videoAd.adListener != null) {
                this.videoAd.adListener.onFailedToReceiveAd(this.videoAd, errorCode);
            }
        }
    };
    /**
     * Stays null until the response listener sets it on a good reply.
     */
    String txId = null;
    private VideoResponseListener responseListener = null;
    /**
     * Set true by the response listener and false only by stopLoading; while true, loadAd fires no
     * new request.
     */
    boolean loading = false;
    TWMVideoAdListener videoAdListener = null;

    public TWMVideoAd(Activity activity, String adId) {
        super();
        this.activityRef = new WeakReference<Activity>(activity);
        this.adId = adId;
        this.responseListener = new VideoResponseListener(this, this.activityRef.get(), this.serviceCallback);
    }

    public void show() {
        if (this.txId != null) {
            TWMAdActivity.launchAdActivity(this.txId);
        }
    }

    @Override // com.ixvinix.pt.adp.view.TWMAd
    public void stopLoading() {
        this.loading = false;
    }

    @Override // com.ixvinix.pt.adp.view.TWMAd
    public void setAdListener(TWMAdViewListener adViewListener) {
        this.adListener = adViewListener;
    }

    @Override // com.ixvinix.pt.adp.view.TWMAd
    public boolean isReady() {
        return !(this.activityRef == null || this.activityRef.get() == null || this.adId == null);
    }

    public void setVideoAdListener(TWMVideoAdListener twmVideoAdListener) {
        this.videoAdListener = twmVideoAdListener;
        // The same object becomes the plain ad listener too, so it also gets onReceiveAd and
        // onFailedToReceiveAd.
        setAdListener(this.videoAdListener);
    }

    @Override // com.ixvinix.pt.adp.view.TWMAd
    public void loadAd(TWMAdRequest adRequest) {
        if (this.activityRef != null && this.activityRef.get() != null && b.c(this.activityRef.get()) && AdUtility.isActivitySettingValid(this.activityRef.get())) {
            AdManager.getInstance().put("TWMAd", this);
            this.adRequest = adRequest;
            // Skipped when this ad is loading or AdManager's "adsing" flag is true; a missing flag
            // counts as false.
            if (!isAdInProgress()) {
                AdUtility.fireAdRequest(this.activityRef.get(), this.adId, null, adRequest, this.responseListener, true, "V");
            }
        }
    }

    private boolean isAdInProgress() {
        Boolean bool = (Boolean) AdManager.getInstance().get("adsing");
        if (bool == null) {
            return this.loading;
        }
        return this.loading || bool.booleanValue();
    }
}
