package com.privetix.third.cocoad;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdWebViewClient extends WebViewClient {

	final AdWebView owner;

	AdWebViewClient(AdWebView webView) {
		owner = webView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (owner.loadMode != 5) {
			owner.notifyLoaded();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		owner.handler.sendEmptyMessage(10020);
	}

	@Override
	public void onReceivedSslError(WebView view,
			SslErrorHandler handler, SslError error) {
		super.onReceivedSslError(view, handler, error);
		owner.handler.sendEmptyMessage(10020);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}

		if (url.startsWith("coco://")) {
			if (url.startsWith("coco://click")) {

				Uri parsedUri = Uri.parse(url);
				String cokey = parsedUri.getQuery();
				String durl = parsedUri.getQueryParameter("durl");
				if (!TextUtils.isEmpty(durl)) {
					// The query minus the durl parameter becomes the click key; e.g. query
					// a=1&durl=x gives key a=1.
					cokey = cokey.replace("&durl=" + durl, "");
				}
				// dispatchMessage handles the 10016 click message at once on this thread, before
				// the durl and clicktype checks below run.
				owner.handler.dispatchMessage(owner.buildMessage(cokey, owner.adInfo,
						10016));
				if (!TextUtils.isEmpty(durl)) {
					owner.handleUrl(durl);
					// After the owner handles durl, 10018 is posted two seconds later.
					owner.handler.sendEmptyMessageDelayed(
							10018, 2000);
				} else {
					// Without durl, 10021 is sent only when the key contains both substrings; as
					// plain substring tests, evt=100 also matches evt=10.
					if (cokey != null && cokey.indexOf("clicktype=2") > -1
							&& cokey.indexOf("evt=10") > -1) {
						owner.handler.sendEmptyMessage(10021);
					}
				}
				return true;
			}

			else if (url.startsWith("coco://close")) {
				owner.handler.sendEmptyMessage(10009);
				return true;
			}

			else if (url.startsWith("coco://openmoregame")) {
				return true;
			}

			else if (url.startsWith("coco://openh5")) {
				return true;
			}

			else if (url.startsWith("coco://showmore")) {
				owner.dispatchClick(url);
				return true;
			}

			else if (url.startsWith("coco://apps")) {
				owner.notifyAdEvent(url);
				return true;
			}

			else if (url.startsWith("coco://install")) {
				owner.notifyInstall(url);
				return true;
			}

			else if (url.startsWith("coco://start")) {
				owner.launchApp(url);
				return true;
			}

			else if (url.startsWith("coco://taskclick")) {
				owner.handleDownload(url);
				return true;
			} else if (url.startsWith("coco://task")) {
				Uri uri = Uri.parse(url);
				String callback = uri.getQueryParameter("callback");
				// The raw query and owner.adInfo are joined with &; the callback parameter also
				// goes into the bundle on its own.
				String url2 = uri.getQuery() + "&" + owner.adInfo;
				AdJsCallback jsCallback = new JsCallbackAdapter(this);
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("adInfo", url2);
				data.putString("callback", callback);
				msg.setData(data);
				msg.obj = jsCallback;
				msg.what = 10019;
				// handleMessage runs the 10019 message synchronously, bypassing the queue; msg.obj
				// carries the callback adapter.
				owner.handler.handleMessage(msg);
				return true;
			} else if (url.startsWith("coco://onload")) {
				Logger.d("View", "page onload.");
				owner.notifyLoaded();
				return true;
			}
		}

		else {
			Uri parsedUri = Uri.parse(url);
			String lastPathSegment = parsedUri.getLastPathSegment();
			// A link with an empty last segment (e.g. a bare host) or one ending in apk is
			// consumed without opening anything.
			if (!TextUtils.isEmpty(lastPathSegment)
					&& !lastPathSegment.endsWith("apk")) {
				owner.openBrowser(url);
				owner.handler
						.sendEmptyMessage(10018);
			}
		}
		return true;
	}

}
