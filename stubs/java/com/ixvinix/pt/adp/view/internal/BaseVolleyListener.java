// Stand-in for the TWM ad SDK's response listener (stubs/): keeps the ad server's JSON answer and
// reads its fields.
package com.ixvinix.pt.adp.view.internal;

import android.content.Context;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class BaseVolleyListener {
    protected final WeakReference<Context> contextRef;
    protected final AdViewServiceCallback callback;
    private JSONObject response;

    public BaseVolleyListener(Context context, AdViewServiceCallback callback) {
        this.contextRef = new WeakReference<Context>(context);
        this.callback = callback;
    }

    public void onResponse(JSONObject response) {
        this.response = response;
    }

    protected boolean isReady() {
        return response != null && contextRef.get() != null;
    }

    protected String getFacebookUrl() {
        return response.optString("fb");
    }

    protected int getReportDuration() {
        return response.optInt("rduration");
    }

    protected int getVideoDuration() {
        return response.optInt("duration");
    }

    protected String getTargetUrl() {
        return response.optString("targetUrl");
    }

    protected String getMediaUrl() {
        return response.optString("mediaUrl");
    }

    protected String getPlanId() {
        return response.optString("planId");
    }

    protected int getClickValidTime() {
        return response.optInt("cvt");
    }

    protected String getReportClickUrl() {
        return response.optString("clickUrl");
    }

    protected String getAdType() {
        return response.optString("adType");
    }

    protected String getTxId() {
        return response.optString("txId");
    }
}
