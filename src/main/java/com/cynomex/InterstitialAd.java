/*
 * Shows a full-screen ad in a Dialog that holds a WebView and a small close button in its top-left
 * corner. Both constructors go through initialize, which stores the placement and targeting and
 * builds the layout once. loadAd then fills a request and points the WebView at the ad server, and
 * show displays the dialog only while the loaded flag is true. The loading and loaded
 * AtomicBooleans serve as both flags and locks. loading is set by the first loadAd call and is not
 * cleared in this class, so later calls do nothing here.
 */
package com.cynomex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cynomex.net.AdRequest;
import com.cynomex.util.AdUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/************************************************************************************************
'	Class                   : InterstitialAd
'	Description             : Presents a full screen modal ad view.
************************************************************************************************/

public class InterstitialAd implements Ad {

    Activity activity;
    Dialog dialog;
    Handler handler;
    private WebView webView;
    /**
     * Stays null until setListener is called; this class only stores it.
     */
    AdListener listener = null;
    AtomicBoolean loaded = new AtomicBoolean(false);
    AtomicBoolean loading = new AtomicBoolean(false);

    private String placementId;
    private CynoMexTargeting targeting;

    public InterstitialAd(Activity activity, String placementId) {
        initialize(activity, placementId, null);
    }

    public InterstitialAd(Activity activity, String placementId, CynoMexTargeting targeting) {
        initialize(activity, placementId, targeting);
    }

    private void prepare() {
        
    }

    private void initialize(Activity activity, String placementId, CynoMexTargeting targeting) {
        // Bound to the main looper, so work posted to it runs on the UI thread whichever thread
        // built the ad.
        handler = new Handler(Looper.getMainLooper());

        // Runs before buildLayout, which calls AdUtils.loadDrawable and AdUtils.dpToPx.
        AdUtils.initialize(activity);
        this.placementId = placementId;
        this.activity = activity;
        this.targeting = targeting;

        // The dialog must exist before buildLayout, because buildLayout ends by setting the
        // dialog's content view.
        dialog = new Dialog(this.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        buildLayout();
        prepare();

    }

    /**
     * Starts a VIEW intent for the parsed URL and then dismisses the dialog, so the ad is closed
     * when the user leaves for the link.
     */
    final void openExternalUrl(String dst) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dst)));
        dialog.dismiss();
    }

    private void buildLayout() {
        RelativeLayout relativeLayout = new RelativeLayout(activity);

        // A fresh flag made for each layout and shared only with the web view client.
        final AtomicBoolean fault = new AtomicBoolean(false);

        webView = new InterstitialWebView(this, activity);
        // A color of 0 is fully transparent ARGB.
        webView.setBackgroundColor(0);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollContainer(false);
        // setLayerType exists only from API 11, so the version check keeps older devices from
        // calling it.
        if (Build.VERSION.SDK_INT >= 11)
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setAllowFileAccess(false);
        settings.setUseWideViewPort(false);
        // setPluginState is available from API 8, hence the check for a version above 7.
        if (Build.VERSION.SDK_INT > 7)
            settings.setPluginState(WebSettings.PluginState.ON);

        webView.setWebChromeClient(new InterstitialChromeClient(this));
        webView.setWebViewClient(new InterstitialWebViewClient(this, fault));

        RelativeLayout.LayoutParams adContainerLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The WebView fills the layout, and the close button is added after it so it is drawn on
        // top.
        relativeLayout.addView(webView, adContainerLayoutParam);

        Button closeButton = new Button(activity);
        closeButton.setOnClickListener(new CloseButtonListener(this));
        StateListDrawable states = new StateListDrawable();
        Drawable img = AdUtils.loadDrawable("btn_closeevent_click.png");
        Drawable img1 = AdUtils.loadDrawable("btn_closeevent.png");
        states.addState(new int[]{android.R.attr.state_checked}, img);
        states.addState(new int[]{android.R.attr.state_focused}, img);
        states.addState(new int[]{android.R.attr.state_pressed}, img);
        // A StateListDrawable uses the first state set that matches, so the empty set must come
        // last as the default; placed first, it would match every state.
        states.addState(new int[]{}, img1);
        closeButton.setBackgroundDrawable(states);

        float scale = activity.getResources().getDisplayMetrics().density;
        int closeBtnW = AdUtils.dpToPx(40, scale);
        int closeBtnMrgn = AdUtils.dpToPx(5, scale);
        // A square button with equal top and left margins.
        RelativeLayout.LayoutParams closeButtonParam = new RelativeLayout.LayoutParams(closeBtnW, closeBtnW);
        closeButtonParam.topMargin = closeBtnMrgn;
        closeButtonParam.leftMargin = closeBtnMrgn;
        relativeLayout.addView(closeButton, closeButtonParam);

        dialog.setContentView(relativeLayout);
    }

    /**
     * Requests to load an interstitial ad.
     */
    public void loadAd() {
        // Locking on loading lets only one thread pass the check. The loaded lock is always taken
        // inside it, and show takes loaded alone, so the locks are never taken in opposite orders.
        synchronized (loading) {
            if (!loading.get()) {
                loading.set(true);
                synchronized (loaded) {
                    // Cleared before the new request, so show will not display the previous ad
                    // while the new one loads.
                    loaded.set(false);
                    AdRequest request = new AdRequest(activity);
                    AdUtils.fillRequest(activity, request, placementId, AdUtils.adFormat(1), activity.getLocalClassName(), targeting);
                    // Added after fillRequest, so it becomes part of the query string built on the
                    // next line.
                    request.addParam("fs", "1");
                    webView.loadUrl(
                            "https://a.api.adserver.example/dev_html5/" + "r"
                                    + "q?" + request.toQueryString());
                }
            }
        }

    }

    /**
     * Sets the AdListener.
     * 
     * @param listener
     *            an AdListener
     */
    @Override
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Presents the InterstitialAd on top of the application when the
     * InterstitialAd has loaded.
     */
    public void show() {
        // Holding the loaded lock means show cannot run in the middle of loadAd's reset and
        // request.
        synchronized (loaded) {
            if (loaded.get())
                dialog.show();
        }
    }

}
