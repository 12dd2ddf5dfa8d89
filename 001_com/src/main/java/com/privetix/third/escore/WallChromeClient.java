/*
 * Chrome client for the wall's WebView that forwards load progress to the activity and hides the
 * loading view at 100.
 */
package com.privetix.third.escore;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WallChromeClient extends WebChromeClient {
    final WActivity activity;

    WallChromeClient(WActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The value is scaled by 100 because Activity.setProgress takes 0 to 10000, while the
        // WebView reports 0 to 100.
        activity.setProgress(newProgress * 100);
        // 如果加载页面进度等于100则调用hideLoading
        if (newProgress == 100) {
            activity.hideLoading(); //webView加载完成后停止加载动画
        }
    }
}
