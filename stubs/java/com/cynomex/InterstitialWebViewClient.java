// Stand-in for the CynoMex ad SDK's web view client (stubs/): a page that finishes without an
// error marks the ad loaded, and a tapped link opens outside the app.
package com.cynomex;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.concurrent.atomic.AtomicBoolean;

class InterstitialWebViewClient extends WebViewClient {
    final InterstitialAd ad;
    final AtomicBoolean fault;

    InterstitialWebViewClient(InterstitialAd ad, AtomicBoolean fault) {
        this.ad = ad;
        this.fault = fault;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        fault.set(true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        ad.loaded.set(!fault.getAndSet(false));
        ad.loading.set(false);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        ad.openExternalUrl(request.getUrl().toString());
        return true;
    }
}
