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

  InfomationDetailWebViewClient(InfomationDetailActivity infomationDetailActivity)
  {
    this.infomationDetailActivity = infomationDetailActivity;
  }

  public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
    Logger.info("InfomationDetailActivity", "onReceivedError(" + paramWebView + ", " + paramInt + ", " + paramString1 + ", " + paramString2);
    Log.e("", "onReceivedError isReloadMode == " + this.infomationDetailActivity.reloadMode);
    this.infomationDetailActivity.showErrorState();
  }

  public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    super.onPageStarted(paramWebView, paramString, paramBitmap);
    Logger.info("InfomationDetailActivity", "onPageStarted:" + paramString);
    Log.e("", "onPageStarted isReloadMode == " + this.infomationDetailActivity.reloadMode);
    infomationDetailActivity.setLoading(true);
  }

  public void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    Logger.info("InfomationDetailActivity", "onPageFinished:" + paramString);
    Log.e("", "onPageFinished isReloadMode == " + this.infomationDetailActivity.reloadMode);

    infomationDetailActivity.pageFinished = true;
    infomationDetailActivity.setLoading(false);
  }

  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    Logger.info("InfomationDetailActivity", "shouldOverrideUrlLoading:" + paramString);
	if (paramString.startsWith("privetix-vw://qqlogin/")) {
		try {
			Logger.info("InfomationDetailActivity", paramString);
			String jsonStr = paramString.substring(paramString.lastIndexOf("/") + 1);
			JSONObject jsonObject = new JSONObject(URLDecoder.decode(jsonStr));
			int success = jsonObject.optInt("code");
			String[] parameters = {"at", "t", "f", "b", "n", "wvp"};
			String[] values = new String[parameters.length];
			for (int i = 0; i < parameters.length; ++i) {
				values[i] = jsonObject.optString(parameters[i]);
			}
			if (values[5].equals(""))
				values[5] = "0";
			if (success == 1) {
				infomationDetailActivity.setupExitPopup();
				Intent i = new Intent();
				i.putExtra("nickName", values[4]);
				i.putExtra("bid", values[3]);
				i.putExtra("vipLevel", values[5]);
				infomationDetailActivity.setResult(102, i);
				infomationDetailActivity.finish();
			} else {
				return super.shouldOverrideUrlLoading(paramWebView, paramString);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return super.shouldOverrideUrlLoading(paramWebView, paramString);
		}
	} else {
		paramWebView.loadUrl(paramString);
	}
	return true;
  }
}
