/*
 * Ad web view that connects a WebViewBridge to itself as both the view and the callback, so the
 * bridge can mark it ready through markReady. Only javascript: URLs get through loadUrl; ad HTML
 * comes in through loadHtml instead.
 */
package com.youdao.sdk.mobileads;

import android.content.Context;
import android.graphics.Color;

import com.ralnevio.v4.download.AdConfiguration;
import com.ralnevio.v4.download.AdTouchListener;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.download.VersionCode;
import com.ralnevio.v4.download.WebViewBridge;

public class AdWebView extends AppInitializer implements WebViewBridge.Callback {
    private final WebViewBridge bridge;
    /**
     * Set by the bridge through markReady, cleared by markNotReady, and read through isReady.
     */
    private boolean ready;

    public static WebViewBridge getBridge(AdWebView adWebView) {
        return adWebView.bridge;
    }

    /**
     * Scrolling and zoom are turned off and JavaScript is enabled before the bridge is built;
     * plugins are enabled only from Ice Cream Sandwich onward.
     */
    public AdWebView(Context context, AdConfiguration data) {
        super(context);
        configureWebView();
        getSettings().setJavaScriptEnabled(true);

        bridge = new WebViewBridge(context, this, data);
        bridge.setCallback(this);
        if (VersionCode.current().isAtLeast(VersionCode.ICE_CREAM_SANDWICH)){
            enablePlugins(true);
        }
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setTouchEnabled(boolean enabled) {
        bindTouchListener(enabled);
    }

    @Override
    public void loadUrl(String url) {
        // Any URL that does not start with javascript: is logged and then ignored; a null URL is
        // ignored without logging.
        if (url != null) {
            Logger.debug("AdWebView", "Loading url: " + url);
            // Only javascript: URLs are handed to the WebView
            if (url.startsWith("javascript:")) {
                super.loadUrl(url);
            }
        }
    }

    private void configureWebView() {
        setHorizontalScrollBarEnabled(false);
        setHorizontalScrollbarOverlay(false);
        setVerticalScrollBarEnabled(false);
        setVerticalScrollbarOverlay(false);
        getSettings().setSupportZoom(false);
    }

    /**
     * Loads the HTML under a fixed http base URL, so relative references in the ad resolve against
     * that host.
     */
    void loadHtml(String htmlData) {
        loadDataWithBaseURL("http://gorgon.youdao.com/",
                htmlData, "text/html", "utf-8", null);
    }

    /**
     * Each call installs a new listener that replaces the previous one.
     */
    void bindTouchListener(boolean touchEnabled) {
        setOnTouchListener(new AdTouchListener(this, touchEnabled));
    }

    @Override
    public void markReady() {
        ready = true;
    }

    public void markNotReady() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

}
