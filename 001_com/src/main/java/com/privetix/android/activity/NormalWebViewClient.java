package com.privetix.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.privetix.android.base.PrivetixApplication;
import com.ralnevio.v4.ad.AppLauncher;
import com.ralnevio.v4.ad.DownloadUtil;
import com.ralnevio.v4.ad.Logger;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class NormalWebViewClient extends WebViewClient {
	
	final NormalWebActivity activity;
	boolean failed;
	
	NormalWebViewClient(NormalWebActivity normalWebActivity){
		activity = normalWebActivity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		failed = true;
		activity.showError(view);
		if (activity.refreshing) {
			activity.refreshing = false;
			Toast.makeText(activity, "刷新失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		failed = false;
		if(!activity.hasLoaded){
			activity.showLoading(true);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The spinner is hidden only after the first load with no error; failed is reset in
		// onPageStarted.
		if(!activity.hasLoaded && !failed){
			activity.hasLoaded = true;
			activity.showLoading(false);
		}
		if (activity.refreshing) {
			activity.refreshing = false;
			Toast.makeText(activity, "刷新成功", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.info("NormalWebActivity", "url == " + url);
		if(url.startsWith("webapp-vw://download/")){
			// The text after the last slash is URL-decoded before downloadFile receives it.
			String str = url.substring(url.lastIndexOf("/") + 1);
			activity.downloadFile(URLDecoder.decode(str));
		} else if(url.endsWith(".apk") && url.startsWith("http")){
			Logger.info("url:", url);
			try {
				int pos = 0;
				if(url.lastIndexOf("/") > url.length() - 13){
					pos = url.lastIndexOf("/");
				} else{
					pos = url.length() - 13;
				}
				DownloadUtil.download(activity, url, url.substring(++pos));
			} catch (Exception e1) {
				e1.printStackTrace();
				// If the download helper throws, the link is opened in an external app; if that
				// also throws, a toast says no browser seems to be installed.
				try {
					activity.openExternal(url);
				} catch (Exception e) {
					Toast.makeText(activity, "亲，您的手机好像没有安装浏览器哦！", Toast.LENGTH_SHORT).show();
				}
			}
		} else if("http://cf.17173.com/".equals(url)){
			view.loadUrl("http://cf.17173.com/");
		} else if(url.startsWith("webapp-vw://qqlogin/")){
			try {
				String str = url.substring(url.lastIndexOf("/") + 1);
				// The decoded segment is JSON, and only code 1 counts as a successful login.
				JSONObject reJsonObject = new JSONObject(URLDecoder.decode(str));
				int code = reJsonObject.optInt("code");
				if(code == 1){
					String[] keys = {"at","t","f","b","n","wvp"};
					String[] values = new String[keys.length];
					for(int i = 0; i < keys.length; i++){
						values[i] = reJsonObject.optString(keys[i]);
					}
					// optString gives "" for a missing key, so an absent wvp becomes "0" and
					// vipLevel is never empty.
					if(values[5].equals(""))
						values[5] = "0";
					activity.saveCookies();
					PrivetixApplication.setWallConfigured(true);
					PrivetixApplication.loginStateChanged = true;
					Intent intent = new Intent();
					intent.putExtra("nickName", values[4]);
					intent.putExtra("bid", values[3]);
					intent.putExtra("vipLevel", values[5]);
					// The nickname, bid and VIP level go back to the caller with result code 102
					// before the screen closes.
					activity.setResult(102, intent);
					activity.finish();
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reached when the code is not 1 or the JSON can't be parsed.
			Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
		} else if(url.startsWith("http://m.site.example/mobile/login")){
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.needsReload = true;
		} else if(url.startsWith("webapp-vw://download/")){
			String str = url.substring(url.lastIndexOf("/") + 1);
			Log.e("NormalWebActivity", "str == " + str);
			activity.downloadFile(URLDecoder.decode(str));
		} else if(url.startsWith("http://shou-a1.site.example/android/33/233/6233/apk/") && url.endsWith(".apk")){
			try {
				DownloadUtil.download(activity, url, URLDecoder.decode(url.substring(url.lastIndexOf("/") + 1)));
			} catch (Exception e) {
				AppLauncher.openUrl(activity, url);
			}
		} else if (url.startsWith("http://apkdownload.site.example/app") && url.endsWith(".apk")){
			try {
				DownloadUtil.download(activity, url, URLDecoder.decode(url.substring(url.lastIndexOf("/") + 1)));
			} catch (Exception e) {
				AppLauncher.openUrl(activity, url);
			}
		} else if(url.endsWith(".apk")){
			AppLauncher.openUrl(activity, url);
		} else {
			// All remaining URLs load in this view after buildUrl has rewritten them.
			view.loadUrl(activity.buildUrl(url));
		}
		
		return true;
	}
}
