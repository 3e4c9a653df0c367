/*
 * Handles the server reply for a TWMVideoAd request. After the base listener reads the JSON, and
 * only if it then reports ready, it marks the ad as loading. It packs the reply values, together
 * with the ad's listener, request, context and user agent, into an AdManager.Video. It stores that
 * Video in AdManager under the reply's txId and then tells the ad's listener.
 */
package com.ixvinix.pt.adp.view;

import android.content.Context;

import com.ixvinix.pt.a.b;
import com.ixvinix.pt.adp.view.internal.AdManager;
import com.ixvinix.pt.adp.view.internal.AdManager.Video;
import com.ixvinix.pt.adp.view.internal.AdViewServiceCallback;
import com.ixvinix.pt.adp.view.internal.BaseVolleyListener;

import java.util.Objects;

import org.json.JSONObject;

final class VideoResponseListener extends BaseVolleyListener {

    final TWMVideoAd videoAd;

    public VideoResponseListener(TWMVideoAd twmVideoAd, Context context, AdViewServiceCallback adViewServiceCallback) {
        super(context, adViewServiceCallback);
        this.videoAd = twmVideoAd;
    }

    @Override // com.ixvinix.pt.adp.view.internal.BaseVolleyListener
    public final void onResponse(JSONObject jSONObject) {
        super.onResponse(jSONObject);
        if (isReady()) {
            // Set before the Video is stored, so a later loadAd on this ad fires no request until
            // stopLoading is called.
            this.videoAd.loading = true;
            AdManager adManager = Objects.requireNonNull(AdManager.getInstance());
            Video video = new Video(adManager, this.videoAd.adId);
            video.put("videoListener", this.videoAd.videoAdListener);
            video.put("_context", this.contextRef.get());
            video.put("userAgent", b.a(this.contextRef.get()));
            video.put("fb", getFacebookUrl());
            video.put("rduration", getReportDuration());
            video.put("duration", getVideoDuration());
            video.put("targetUrl", getTargetUrl());
            video.put("adRequest", this.videoAd.adRequest);
            video.put("mediaUrl", getMediaUrl());
            video.put("planId", getPlanId());
            video.put("cvt", getClickValidTime());
            video.put("clickUrl", getReportClickUrl());
            video.put("adType", getAdType());
            video.put("ad", this.videoAd);
            // show launches the ad activity with this txId, which is also the key the Video is
            // stored under next.
            this.videoAd.txId = getTxId();
            AdManager.getInstance().put(this.videoAd.txId, video);
            // Called only after the Video is stored, so a listener that calls show from here finds
            // the entry.
            if (this.videoAd.adListener != null) {
                this.videoAd.adListener.onReceiveAd(this.videoAd);
            }
        }
    }
}
