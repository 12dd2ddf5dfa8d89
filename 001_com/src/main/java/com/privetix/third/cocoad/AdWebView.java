/*
 * A WebView that shows an ad page built from HTML data and turns what happens in it into messages
 * on a Handler supplied by its owner. Each event has its own message code: load finished, click,
 * download, install, ad event and load timeout. AdWebViewClient, installed in the constructor,
 * receives the page's navigation events. In load mode 5, loadAd posts a LoadTimeoutTask. The
 * timedOut and finished flags then make sure only the first of the load notice and the timeout
 * takes effect.
 */
package com.privetix.third.cocoad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AdWebView extends WebView {
	/**
	 * Receives every message this view sends; LoadTimeoutTask also sends to it through this field.
	 */
	Handler handler = null;
	String adInfo = null;
	private String extraParams = null;
	private Activity activity = null;
	private int viewType = -1;
	private int adCloseMode = -1;
	/**
	 * Set by LoadTimeoutTask when the 20-second timer fires; once it is set, notifyLoaded does
	 * nothing for that load.
	 */
	boolean timedOut = false;
	private boolean finished = false;
	int loadMode = 0;
	private int orientation = 0;
	
	/**
	 * One task object per view, so the removeCallbacks call in notifyLoaded can cancel the pending
	 * timeout.
	 */
	private Runnable timeoutTask = new LoadTimeoutTask(this);
	
	public AdWebView(Activity activity, Handler handler, int loadMode) {
		super(activity);
		
		this.activity = activity;
		Logger.debug("PBWebView-on");
		this.handler = handler;
		this.loadMode = loadMode;
		this.setBackgroundColor(0x00000000);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);

		WebSettings settings = getSettings();
		settings.setSupportMultipleWindows(false);
		settings.setJavaScriptEnabled(true);

		setWebViewClient(new AdWebViewClient(this));
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			String model = Build.MODEL;
			
			// On devices whose model string equals this value, the view is switched to software
			// rendering. The call goes through reflection, and any reflection failure is printed
			// and ignored.
			if("MI 2S".equals(model)){
				Class c = this.getClass();
				
				try {
					Method laySt = c.getMethod("setLayerType", int.class, Paint.class);
					laySt.invoke(this, View.LAYER_TYPE_SOFTWARE, null);
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Packs url and adInfo into the message's data Bundle under the keys "url" and "adInfo", and
	 * puts the given code in what.
	 */
	final Message buildMessage(String url, String adInfo, int messageType){
		Message m = new Message();
		Bundle data = new Bundle();
		data.putString("url", url);
		data.putString("adInfo", adInfo);
		m.setData(data);
		m.what = messageType;
		return m;
	}
	
	private void enableConfirm2() {
		this.loadUrl("javascript:enableConfirm('2G/3G');");
	}
	
	final void dispatchClick(String url) {
		// dispatchMessage handles the message right away on the calling thread instead of queuing
		// it.
		handler.dispatchMessage(
				buildMessage(
						url,
						adInfo,
						10012
				)
		);
	}

	private void dispatchDownload(String url, String adInfo) {
		handler.dispatchMessage(
				buildMessage(
						url,
						adInfo,
						10011
				)
		);
	}

	final void notifyLoaded() {
		// Runs once per loadAd: finished blocks repeat calls, and timedOut blocks a load that
		// ended after the timeout.
		if (!timedOut && !finished) {
			finished = true;

			Message m = new Message();

			Bundle data = new Bundle();
			data.putString("adInfo", this.adInfo);
			data.putBoolean("isrefreshing", false);
			m.setData(data);

			m.what = 10017;
			this.handler.sendMessage(m);
			
			// When not on wifi, the page's enableConfirm script is called with "2G/3G".
			if(! DeviceUtils.isWifiConnected(activity)) {
				this.enableConfirm2();
			}
			
			// Cancels the pending timeout so that 10020 is not sent after a successful load.
			handler.removeCallbacks(timeoutTask);
		}
	}

	final void openBrowser(String url) {
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.addCategory(Intent.CATEGORY_DEFAULT);

		// Tries the stock browser component first, then a second browser package, and finally an
		// intent with no component so the system picks a handler. An exception from this last try
		// is not caught.
		it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");

		try {
			activity.startActivity(it);
		} catch (Exception ex) {
			try {
				it.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main");
				activity.startActivity(it);
			} catch (Exception ex2) {
				Intent nIt = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				nIt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				nIt.addCategory(Intent.CATEGORY_DEFAULT);
				
				activity.startActivity(nIt);
			}
		}
	}
	
	final void notifyAdEvent(String url) {
		// Unlike the click and download paths, this posts the message, so it is handled later on
		// the Handler's thread.
		handler.obtainMessage(10014, url).sendToTarget();
	}

	final void notifyInstall(String url) {
		Uri uri = Uri.parse(url);
		String pkgName = uri.getQueryParameter("packagename");

		// Sends the packagename query value, which is null when the URL has none.
		handler.obtainMessage(10015, pkgName).sendToTarget();
	}

	final void launchApp(String url) {
		Uri uri = Uri.parse(url);
		String pkgName = uri.getQueryParameter("packagename");

		// With no package name there is nothing to launch. A package without a launch intent is
		// also skipped silently.
		if (TextUtils.isEmpty(pkgName)) {
			return;
		}

		Intent it = activity.getPackageManager().getLaunchIntentForPackage(pkgName);
		if (it != null) {
			activity.startActivity(it);
		}
	}
	
	final void handleDownload(String url){
		Uri uri = Uri.parse(url);
		String query = uri.getQuery();
		
		String durl = uri.getQueryParameter("durl");
		String evt = uri.getQueryParameter("evt");
		
		// The query, with its durl pair removed, goes out first as message 10016 together with
		// extraParams. Example: for a?x=1&durl=D&evt=3 the query becomes x=1&evt=3.
		if (!TextUtils.isEmpty(query)) {
			query = query.replace("&durl=" + durl, "");
		}
		
		Message m = buildMessage(
				query,
				this.extraParams,
				10016
		);
		
		handler.dispatchMessage(m);
		
		
		// If durl's last path segment ends with "apk", the download is sent with evt also removed
		// from the query and extraParams appended after "&". For x=1&evt=3 and extraParams e=2,
		// the download info is x=1&e=2. Any other durl opens in a browser.
		if(!TextUtils.isEmpty(durl)) {
			String pdur = Uri.parse(durl).getLastPathSegment();
			if(! TextUtils.isEmpty(pdur) && pdur.endsWith("apk")) {
				if (query.indexOf("&evt=") > -1) {
					query = query.replace("&evt=" + evt, "");
				}
				
				query += "&" + this.extraParams;
				
				this.dispatchDownload(durl, query);
			} else {
				this.openBrowser(durl);
			}
		}
	}

	final void handleUrl(String url) {
		String aInfo = "";
		String eInfo = null;
		
		if (adInfo != null) {
			aInfo += adInfo;
		}
		
		Uri uri = Uri.parse(url);
		String pdur = uri.getLastPathSegment();
		
		// A URL whose last path segment ends with "apk" is treated as a download; any other URL
		// opens in a browser.
		if(! TextUtils.isEmpty(pdur) && pdur.endsWith("apk")) {
			uri = Uri.parse(url);
			String fragment = uri.getFragment();
			
			// The text after "adinfo=" in the fragment is cut out of the URL and appended to this
			// view's adInfo after "&". Example: adInfo a=1 and fragment x&adinfo=b=2 give the
			// download info a=1&b=2.
			if(fragment != null && fragment.indexOf("adinfo=") > -1 ) {
				eInfo = fragment.split("adinfo=", -1)[1];
				url = url.replace("&adinfo=" + eInfo, "");
			}
			
			if (!TextUtils.isEmpty(eInfo)) {
				aInfo += "&" + eInfo;
			}
			
			this.dispatchDownload(url, aInfo);			
		}else {
			this.openBrowser(url);
		}
	}

	public void loadAd(String htmlUrl, String htmlData, String extra, int viewType, int closeMode) {
		// htmlUrl serves as the base, so relative links in htmlData resolve against it; the
		// per-load flags are reset afterwards.
		super.loadDataWithBaseURL(htmlUrl, htmlData, "text/html", "UTF-8", null);

		adInfo = extra;

		this.viewType = viewType;

		this.adCloseMode = closeMode;
		
		timedOut = false;
		finished = false;
		
		// only set timeout when use load mode
		if (loadMode == 5) { 
			// 20 000 ms; notifyLoaded removes the task if the page finishes first.
			handler.postDelayed(timeoutTask, 20 * 1000);
		}
	}

	// set orientation
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
}
