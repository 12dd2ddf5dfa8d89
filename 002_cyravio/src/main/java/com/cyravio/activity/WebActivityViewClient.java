package com.cyravio.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.cyravio.util.DialogStrings;

class WebActivityViewClient extends WebViewClient {
    final WebActivityLogic logic;
    WebActivityViewClient(WebActivityLogic logic) {
        this.logic = logic;
    }

    /**
     * Loading the URL in this view and returning true keeps followed links inside this WebView.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
        // Every failed load shows a short toast. The error code and description are not shown.
        Toast.makeText(logic.context, DialogStrings.PAGE_LOAD_ERROR_TIP, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

}
