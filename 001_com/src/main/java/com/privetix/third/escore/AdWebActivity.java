/*
 * Portrait activity without a title bar that shows the clicked ad's landing page in a WebView.
 * onCreate reads the AdTask from the static AdConfig.clickedAd, so that must be set before the
 * activity starts. With a non-blank ad_url and a network, it loads the page through
 * AdWebViewClient; otherwise it finishes. An AdWebTask thread is started in both cases.
 */
package com.privetix.third.escore;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class AdWebActivity extends Activity {
    private WebView webView;
    AdTask adInfo;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        this.adInfo = AdConfig.clickedAd;

        // The blank check uses trim, so an ad_url of only spaces counts as missing.
        if ((this.adInfo != null) && (this.adInfo.ad_url != null) && (!this.adInfo.ad_url.trim().equals("")) && (DeviceUtils.isNetworkAvailable(this))) {
            this.webView = new WebView(this);
            this.webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setContentView(this.webView);

            WebSettings settings = this.webView.getSettings();
            settings.setJavaScriptEnabled(true);
            this.webView.setWebViewClient(new AdWebViewClient(this));
            this.webView.loadUrl(this.adInfo.ad_url);
        } else {
            finish();
        }

        new Thread(new AdWebTask(this)).start();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and closes the activity only when no earlier page
        // is left; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.webView.canGoBack())
                this.webView.goBack();
            else {
                finish();
            }
            return true;
        }
        return false;
    }
}
