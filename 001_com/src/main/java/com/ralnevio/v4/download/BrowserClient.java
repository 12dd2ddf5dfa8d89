/*
 * WebView client for the in-app browser activity. It toasts load errors, and hands external URLs
 * to another app when one can handle them, closing the browser. It also keeps the back and forward
 * arrow images in step with the WebView's history.
 */
package com.ralnevio.v4.download;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ralnevio.v4.browser.BrowserActivity;

public class BrowserClient extends WebViewClient {

	final BrowserActivity activity;

	public BrowserClient(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		Toast.makeText(activity, "MoPubBrowser error: " + description,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// Returning false lets the WebView load the URL itself. That happens for a null URL, a URL
		// that is not external, or when no app can handle the intent.
		if (url != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

			if (AppInitializer.isExternalUrl(url)) {
				if (AppInitializer.canHandleIntent(activity, intent)) {
					activity.startActivity(intent);
					activity.finish();
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap facIcon) {
		// During a load the forward button shows UNRIGHT_ARROW; onPageFinished then picks each
		// arrow from canGoBack and canGoForward.
		super.onPageStarted(view, url, facIcon);
		BrowserActivity.getForwardButton(activity).setImageDrawable(
				AdSlot.UNRIGHT_ARROW.getDrawable(activity));
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Drawable backArrow = view.canGoBack() ? AdSlot.LEFT_ARROW
				.getDrawable(activity) : AdSlot.UNLEFT_ARROW
				.getDrawable(activity);
		BrowserActivity.getBackButton(activity).setImageDrawable(backArrow);

		Drawable forwardArrow = view.canGoForward() ? AdSlot.RIGHT_ARROW
				.getDrawable(activity) : AdSlot.UNRIGHT_ARROW
				.getDrawable(activity);
		BrowserActivity.getForwardButton(activity).setImageDrawable(
				forwardArrow);
	}
}
