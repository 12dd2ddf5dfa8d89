/*
 * Opens a star's page in a web view, taking the star from the "StarInfo" parcelable extra. Its URL
 * gets "?from=android" appended, or the home page is used when the star has no URL. The loading,
 * web and error layouts switch through setLoadingState and showErrorView, and retry loads
 * currentUrl again. loadCardDetail builds cardUrl from the last path segment of a URL and runs
 * cardFetcher on a new thread. httpGet offers a blocking GET with short timeouts, and
 * parseVideoInfo turns a JSON array reply into one VideoInfo.
 */
package com.privetix.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.entity.StarInfo;
import com.privetix.android.entity.VideoInfo;
import com.privetix.android.view.ActionBarView;
import com.ralnevio.v4.ad.CookieUtils;
import com.ralnevio.v4.ad.Logger;

import java.io.IOException;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the page of a star in a web view.
 */
public class StarWebViewActivity extends BaseSherlockActivity  implements View.OnClickListener {

	private static final String TAG = "StarWebViewActivity";
	
	static final String QQ_LOGIN_URL_PREFIX = "videosite-vw://qqlogin/";//打开qq登录
	
	public static final byte[] EMPTY_BYTES = new byte[0];
	
	private WebView webView;
	private RelativeLayout loadingLayout;
	private RelativeLayout errorLayout;
	private Button retryButton;
	StarInfo starInfo;
	boolean loginPending;
	String homeUrl = "http://m.videosite.example";
	/**
	 * The URL that retry loads; it is set in initWebView and after a back-button step, and nothing
	 * in this class updates it when links inside the page are followed.
	 */
	String currentUrl = null;
	
	Handler handler = new StarWebViewHandler(this);

	String cardResponse = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_webview);
		trackEnabled = false;
		// The "StarInfo" extra is required. initActionBar, initWebView and pageName all read
		// it without a null check.
		starInfo = getIntent().getParcelableExtra("StarInfo");
		
				findViews();
				bindListeners();
				
				initActionBar();
				
				initWebView();
				
				// Restoration happens after initWebView has already started loading currentUrl.
				if (savedInstanceState != null) {
					webView.restoreState(savedInstanceState);
				}
				pageName = "StarWebViewActivity_"+starInfo.getName();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the web view's back and forward history for onCreate to restore.
		webView.saveState(outState);
	}
	
	// Configures the web view and loads the star's page, or the home page when it has none.
	private void initWebView(){
		
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setOnTouchListener(new StarWebViewTouchListener(this));
		webView.setWebViewClient(new StarWebViewClient(this));
		// Example: a star URL ending in /star/42 is loaded as /star/42?from=android.
		currentUrl = starInfo.getUrl();
		if(currentUrl==null){
			currentUrl = homeUrl;
		}else{
			currentUrl = currentUrl+"?from=android";
		}
		webView.loadUrl(currentUrl);
	}
	

	protected void loadCardDetail(String url) {
		// Keeps only the text after the last '/': ".../card/123" gives "123"; with no '/',
		// lastIndexOf returns -1 and the whole string is kept.
		url = url.substring(url.lastIndexOf("/") + 1);
		 // cardUrl is written before the thread starts, and Thread.start makes this write visible
		 // to the new thread.
		 cardUrl = "http://www.videosite.example/api/app_action-getCardById_cid-" + url + ".html";
		new Thread(cardFetcher).start();
	}
	
	String cardUrl = null;

	private Runnable cardFetcher = new StarWebViewCardFetcher(this);

	protected VideoInfo parseVideoInfo(String serverResponse) {
		// Never returns null: null input, an empty array or a parse failure all yield this blank
		// VideoInfo; otherwise only the first array element is used. The string "null" that
		// httpGet returns on failure is not a JSON array, so it raises JSONException here and also
		// gives the blank object.
		VideoInfo info = new VideoInfo();
		try {
			if (serverResponse != null) {
				JSONArray array = new JSONArray(serverResponse);
				if (array != null && array.length() > 0) {
					info = new VideoInfo((JSONObject) array.get(0));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	final String httpGet(String url) {
		// Blocking network call, so it has to run off the main thread. Connect and read timeouts
		// are 3000 ms each.
		BasicHttpParams httpParameters = new BasicHttpParams();
		int timeoutConnection = 3000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		int timeoutSocket = 3000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		HttpGet httpGet = new HttpGet(url);
		// Stays the four-character string "null", not a Java null, for any non-200 status and for
		// protocol or I/O errors; only a 200 replaces it with the UTF-8 body.
		String serverResponse = "null";
		HttpResponse response;
		try {
			response = httpClient.execute(httpGet);

			if (response.getStatusLine().getStatusCode() == 200) {
				serverResponse = EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			// Shutting the connection manager down in finally means each call uses, then closes,
			// its own client.
			httpClient.getConnectionManager().shutdown();
		}
		return serverResponse;
	}
	
	// Stores the site cookie again with an expiry 14 days ahead.
	protected void saveCookie(){
		CookieSyncManager.createInstance(this);
		String cookie = CookieManager.getInstance().getCookie("videosite.example");
		// Adding to DAY_OF_YEAR rolls over month and year boundaries as needed.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, 14);
		CookieUtils.saveCookie(cookie, "videosite.example",calendar.getTime());
		CookieSyncManager.getInstance().sync();
	}
	
	// Shows the load error view.
	final void showErrorView() {
		loadingLayout.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	void setLoadingState(boolean isLoading) {
		// No animation here; each branch shows either the loading layout or the web view and
		// always hides the error layout.
		if (isLoading) {
			loadingLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
		} else {
			loadingLayout.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
		}
	}

	private void initActionBar() {
		ActionBarView actionBarView = new ActionBarView(this);
		actionBarView.setTitle(starInfo.getName());
		ActionBar ab = getSupportActionBar();
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		ab.setCustomView(actionBarView);
	}

	private void findViews() {
		webView = (WebView) findViewById(R.id.mWebView);
		loadingLayout = (RelativeLayout) findViewById(R.id.network_loading);
		errorLayout = (RelativeLayout) findViewById(R.id.network_load_error);
		// The retry click listener is attached later in bindListeners, which has to run after this
		// method.
		retryButton = (Button) errorLayout.findViewById(R.id.btn_retry);
	}
	
	private void bindListeners() {
		retryButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.info(TAG, "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.info(TAG, "onPause");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key steps through history and finishes at the first page; unlike the back
		// button, it does not update currentUrl.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_back:
			if (webView.canGoBack()) {
				webView.goBack();
				// Keeps retry aimed at the page the back button moved to.
				currentUrl = webView.getUrl();
			} else {
				finish();
			}
			break;
		case R.id.btn_retry:
			// Retry loads currentUrl again instead of calling reload.
			webView.loadUrl(currentUrl);
			break;
		}
	}
}
