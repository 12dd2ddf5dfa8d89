/*
 * Web view that, once loadAd runs, passes page events to an HtmlBanner listener through
 * ListenerAdapter and exposes a JavaScript interface for URI clicks. destroy removes that
 * interface before tearing down the view.
 */
package com.youdao.sdk.mobileads;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;

import com.ralnevio.v4.download.AdConfiguration;
import com.ralnevio.v4.download.AdWebViewClient;
import com.ralnevio.v4.download.HtmlBanner;
import com.ralnevio.v4.download.JsBridge;
import com.ralnevio.v4.download.UriClickListener;
import com.ralnevio.v4.download.UriJavascriptInterface;
import com.ralnevio.v4.download.VersionCode;
import com.ralnevio.v4.download.WebViewClientListener;

public class UriWebView extends AdWebView {
    /**
     * Created on the thread that builds the view, so it is bound to that thread's looper.
     */
    private Handler handler = new Handler();

    public UriWebView(Context context, AdConfiguration data) {
        super(context, data);
    }

    /**
     * Applies the touch setting first. It then installs a web client, built from the placeholder
     * value and the URL pattern, and a click interface, and both report to the same listener.
     */
    public void loadAd(HtmlBanner.Listener listener, boolean touchEnabled, String urlPattern, String mopubUriPlaceholderValue) {
        super.setTouchEnabled(touchEnabled);

        ListenerAdapter adapter = new ListenerAdapter(listener);
        setWebViewClient(new AdWebViewClient(adapter, this, mopubUriPlaceholderValue, urlPattern));
        addUriInterface(new UriClickListener(this, listener));
    }

    void addUriInterface(UriListener listener) {
        addJavascriptInterface(new UriJavascriptInterface(this, listener), "mopubUriInterface");
    }

    @Override
    @TargetApi(11)
    public void destroy() {
        // removeJavascriptInterface exists only from Honeycomb onward, which is why the version is
        // checked first.
        if (VersionCode.current().isAtLeast(VersionCode.HONEYCOMB)) {
            removeJavascriptInterface("mopubUriInterface");
        }
        super.destroy();
    }

    public interface UriListener {
    }

    /**
     * Forwards loaded, failed and clicked events to the banner listener and ignores close events.
     */
    static class ListenerAdapter implements WebViewClientListener {
        private final HtmlBanner.Listener listener;

        public ListenerAdapter(HtmlBanner.Listener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdLoaded(AdWebView adWebView) {
            listener.onLoaded();
        }

        @Override
        public void onAdFailed(JsBridge errorCode) {
            listener.onFailed(errorCode);
        }

        @Override
        public void onAdClicked() {
            listener.onClicked();
        }

        @Override
        public void onAdClosed() {
        }
    }
}
