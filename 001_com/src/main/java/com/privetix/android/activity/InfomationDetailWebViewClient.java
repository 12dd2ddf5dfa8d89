/*
 * Connects WebView page events to InfomationDetailActivity's loading and error layouts and
 * intercepts navigation. The failed flag is cleared when a page starts and set on an error, which
 * stops onPageFinished from replacing the error layout with the page. Links with the
 * login-callback prefix carry a URL-encoded JSON payload, and a code of 1 saves cookies and
 * returns the user fields to the caller. Any other link is loaded in the same WebView.
 */
package com.privetix.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnevio.v4.ad.Logger;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class InfomationDetailWebViewClient extends WebViewClient
{
  final InfomationDetailActivity infomationDetailActivity;
  boolean failed;

  InfomationDetailWebViewClient(InfomationDetailActivity infomationDetailActivity)
  {
    this.infomationDetailActivity = infomationDetailActivity;
  }

  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    super.onReceivedError(view, errorCode, description, failingUrl);
    Logger.info("InfomationDetailActivity", "onReceivedError(" + view + ", " + errorCode + ", " + description + ", " + failingUrl);
    Log.e("", "onReceivedError isReloadMode == " + this.infomationDetailActivity.reloadMode);
    failed = true;
    this.infomationDetailActivity.showErrorState();
  }

  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    super.onPageStarted(view, url, favicon);
    Logger.info("InfomationDetailActivity", "onPageStarted:" + url);
    Log.e("", "onPageStarted isReloadMode == " + this.infomationDetailActivity.reloadMode);
    failed = false;
    infomationDetailActivity.setLoading(true);
  }

  public void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
    Logger.info("InfomationDetailActivity", "onPageFinished:" + url);
    Log.e("", "onPageFinished isReloadMode == " + this.infomationDetailActivity.reloadMode);

    infomationDetailActivity.pageFinished = true;
    // Finish is reported even after an error, so skipping setLoading here keeps the error layout
    // visible.
    if (!failed)
      infomationDetailActivity.setLoading(false);
  }

  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    Logger.info("InfomationDetailActivity", "shouldOverrideUrlLoading:" + url);
	if (url.startsWith("privetix-vw://qqlogin/")) {
		try {
			Logger.info("InfomationDetailActivity", url);
			// The payload is the text after the last slash; for example, %7B%22code%22%3A1%7D
			// after the prefix decodes to {"code":1}.
			String jsonStr = url.substring(url.lastIndexOf("/") + 1);
			JSONObject jsonObject = new JSONObject(URLDecoder.decode(jsonStr));
			// optInt and optString return 0 and an empty string for missing keys, so absent fields
			// do not throw.
			int success = jsonObject.optInt("code");
			String[] parameters = {"at", "t", "f", "b", "n", "wvp"};
			String[] values = new String[parameters.length];
			for (int i = 0; i < parameters.length; ++i) {
				values[i] = jsonObject.optString(parameters[i]);
			}
			// Index 5 is the wvp field; when it is absent, vipLevel gets 0 instead of an empty
			// value.
			if (values[5].equals(""))
				values[5] = "0";
			if (success == 1) {
				infomationDetailActivity.saveCookies();
				Intent i = new Intent();
				i.putExtra("nickName", values[4]);
				i.putExtra("bid", values[3]);
				i.putExtra("vipLevel", values[5]);
				// Result code 102 carries nickName (field n), bid (field b) and vipLevel back to
				// the caller before the activity closes.
				infomationDetailActivity.setResult(102, i);
				infomationDetailActivity.finish();
			} else {
				// A code other than 1, or unparsable JSON, falls back to the default WebViewClient
				// handling, which lets the WebView load the URL itself.
				return super.shouldOverrideUrlLoading(view, url);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return super.shouldOverrideUrlLoading(view, url);
		}
	} else {
		// Other links load in this WebView; returning true below prevents a second, default
		// navigation.
		view.loadUrl(url);
	}
	return true;
  }
}
