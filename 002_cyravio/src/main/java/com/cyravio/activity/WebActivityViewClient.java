/*
 * WebView client for the web activity. It keeps links to the current page's host in the view and
 * sends links to other hosts to the system as ACTION_VIEW intents. It shows a toast when a page
 * fails to load. Its page start and page finish callbacks add nothing.
 */
package com.cyravio.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
     * Links to the current page's host stay inside this WebView; links to other hosts open outside the app.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // When the view has no current URL, or the link has no host, the link is never loaded in
        // place and takes the intent path.
        String current = view.getUrl();
        String host = Uri.parse(url).getHost();
        // Hosts are compared ignoring case, so a.com matches A.COM, but a subdomain such as
        // m.a.com does not match.
        if (current != null && host != null && host.equalsIgnoreCase(Uri.parse(current).getHost())) {
            view.loadUrl(url);
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is added because the view's context is not known to be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app can open this link; it is not loaded in this view.
        }
        // True is returned on both paths, so the WebView never carries out its own default loading
        // of the clicked link.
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
        // The toast uses the logic's context rather than the view's.
        Toast.makeText(logic.context, DialogStrings.PAGE_LOAD_ERROR_TIP, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

}
