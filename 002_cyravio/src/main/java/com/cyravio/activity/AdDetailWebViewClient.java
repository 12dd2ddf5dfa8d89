package com.cyravio.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.cyravio.util.ActionUtils;
import com.cyravio.util.DialogStrings;
import com.cyravio.util.NotificationHelper;

class AdDetailWebViewClient extends WebViewClient {
    final AdDetailActivityLogic logic;

    AdDetailWebViewClient(AdDetailActivityLogic logic) {
        this.logic = logic;
    }

    /**
     * Loading the URL in this view and returning true keeps followed links on the ad's own site
     * inside this WebView, which holds the ad's script bridge; links to other sites open in the
     * browser.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(logic.adInfo.getUrl()).getHost())) {
            ActionUtils.openUrl(logic.context, url);
            return true;
        }
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Toast.makeText(logic.context, DialogStrings.PAGE_LOAD_ERROR_TIP, Toast.LENGTH_SHORT).show();
    }

    /**
     * The id is computed the same way every time. For example, ad id 7 gives 3038375 + 7 + 123 =
     * 3038505. It is cancelled whenever any page finishes, including followed links.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        // notification id is derived from the ad id
        NotificationHelper.cancel(logic.context,
                3038375 + logic.adInfo.getAdId().intValue() + 123);
    }

}
