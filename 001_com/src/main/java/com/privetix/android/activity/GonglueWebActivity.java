/*
 * Activity that shows one web page in a WebView and alternates it with a loading layout and an
 * error layout. It takes a ChoutiInfo from the intent extra "choutiInfo" and uses its name as the
 * action-bar title and page name. The info's url is the start page, or the home URL when it is
 * null. GonglueWebViewClient drives the view switching through pageLoaded, setLoadingVisible and
 * showErrorView, and calls saveLoginCookies after a successful login. The retry button reloads the
 * start URL, and the back key walks WebView history before finishing.
 */
package com.privetix.android.activity;

import android.graphics.Color;
import android.os.Bundle;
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
import com.privetix.android.entity.ChoutiInfo;
import com.privetix.android.view.ActionBarView;
import com.ralnevio.v4.ad.CookieUtils;
import com.ralnevio.v4.ad.Logger;

import java.util.Calendar;

public class GonglueWebActivity extends BaseSherlockActivity implements View.OnClickListener {

	private static final String QQ_LOGIN_PREFIX = "videoportal-vw://qqlogin/";
	private static final String LOG_TAG = "GonlueActivity";
	
	private WebView webView;
	private RelativeLayout loadingLayout;
	private RelativeLayout errorLayout;
	private Button retryButton;
	private String homeUrl = "http://m.videoportal.example";
	private String currentUrl;

	/**
	 * Set by the web client after the first page finishes without error. While it is false, every
	 * page start shows the loading layout.
	 */
	boolean pageLoaded;
	ChoutiInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout mainView = (RelativeLayout) View.inflate(this, R.layout.activity_gonglue, null);
		bindViews(mainView);
		addViewToContainer(mainView);
		// info must be read before setupActionBar and setupWebView, which both dereference it. A
		// missing extra would fail there.
		info = getIntent().getParcelableExtra("choutiInfo");
		bindListeners();
		setupActionBar();
		setupWebView();
		// setupWebView has already called loadUrl, so a saved state replaces that load with the
		// restored history.
		if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		}
		trackEnabled = false;
		pageName = info.name;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		webView.saveState(outState);
	}

	private void setupWebView() {
		// A null url falls back to homeUrl. currentUrl keeps this start page, and retry reloads
		// it.
		if (info.url == null) {
			currentUrl = homeUrl;
		} else {
			currentUrl = info.url;
		}
		

		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// An alpha of 1 out of 255 makes the WebView background almost fully transparent.
		webView.setBackgroundColor(Color.argb(1, 0, 0, 0));

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDomStorageEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setPluginState(WebSettings.PluginState.ON);
		// LOAD_NO_CACHE makes every load fetch from the network instead of serving cached
		// responses.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setOnTouchListener(new GonglueWebTouchListener(this));
		webView.setWebViewClient(new GonglueWebViewClient(this));
		webView.loadUrl(currentUrl);
	}

	/**
	 * Reads the existing cookie for the site domain and hands it to CookieUtils.saveCookie with an
	 * expiry 14 days ahead, then syncs the cookie store. createInstance must run before
	 * CookieSyncManager.getInstance can be used.
	 */
	protected void saveLoginCookies() {

		//Set Cookie
		CookieSyncManager.createInstance(this);
		String cookieUrl = "videoportal.example";
		CookieManager cookieManager = CookieManager.getInstance();
		String oldCookie = cookieManager.getCookie(cookieUrl);
		Calendar cal = Calendar.getInstance();
		// Adding 14 to DAY_OF_YEAR rolls into the next year when needed. For example, day 360
		// becomes day 9 of the following year in a non-leap year.
		cal.add(Calendar.DAY_OF_YEAR, 14);
		CookieUtils.saveCookie(oldCookie, cookieUrl, cal.getTime());
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * Package-visible so the web client can switch to the error layout after a load error.
	 */
	final void showErrorView() {
		loadingLayout.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Exactly one of the loading layout and the WebView is shown, and the error layout is hidden
	 * in both branches.
	 */
	void setLoadingVisible(boolean isLoading) {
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

	private void setupActionBar() {
		final ActionBarView header = new ActionBarView(this);
		header.setTitle(info.name);
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(header);
	}

	private void bindViews(RelativeLayout v) {
		webView = (WebView) v.findViewById(R.id.mWebView);
		loadingLayout = (RelativeLayout) v.findViewById(R.id.network_loading);
		errorLayout = (RelativeLayout) v.findViewById(R.id.network_load_error);
		// The retry button is looked up inside errorLayout, so errorLayout must be bound first.
		retryButton = (Button) errorLayout.findViewById(R.id.btn_retry);
	}

	private void bindListeners() {
		retryButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.info(LOG_TAG, "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.info(LOG_TAG, "onPause");
	}

	/**
	 * key down时执行
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first navigates the WebView history. With no history the activity finishes, so the
		// back key is always consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_retry:
			// Reloads currentUrl, which is the start page set in setupWebView, not the page the
			// user last navigated to.
			webView.loadUrl(currentUrl);
		}
	}

}
