/*
 * Shows the site's mobile home page in a web view and switches among loading, web and error
 * layouts through setLoadingState and showErrorView. onCreate builds the spin animation, finds the
 * views, sets up the action bar and restores any saved web history. Only after that does it
 * configure the web view, which loads the start URL only when the restored history is empty. The
 * reloadRequested flag ties a refresh or retry click to a spinning back button during the reload
 * that follows. Back navigation steps through the page history before the activity finishes.
 */
package com.privetix.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.view.ActionBarView;
import com.ralnevio.v4.ad.CookieUtils;
import com.ralnevio.v4.ad.Logger;

import java.util.Calendar;

/**
 * Shows the site's mobile page in a web view.
 */
public class StarDetailActivity extends BaseSherlockActivity  implements View.OnClickListener {

	private static final String TAG = "StarDetailActivity";
	
	static final String QQ_LOGIN_URL_PREFIX = "videosite-vw://qqlogin/";
	
	private WebView webView;
	private RelativeLayout loadingLayout;
	private RelativeLayout errorLayout;
	private Button retryButton;
	
	private String baseUrl;

	boolean loginPending;

	// ui parts
		private ImageButton backButton;
		private ImageButton searchButton;
		private ImageButton refreshButton;
		private TextView titleView;
		
		boolean reloadRequested = false;
		Animation spinAnimation = null;
		
		/**
		 * Used both as the action-bar title and as the suffix of pageName.
		 */
		private String starName = "faker";
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		trackEnabled = false;
		setContentView(R.layout.activity_detail_star);
		
		// Built up front so setLoadingState can start it on the first reload.
		spinAnimation = createRotateAnimation();	

				findViews();
				
				initActionBar();
				
				// This needs webView from findViews. Saved history is restored first, and the start
				// page is loaded only when none was restored.
				if (savedInstanceState != null) {
					webView.restoreState(savedInstanceState);
				}
				
				initWebView();
				pageName = "web_"+starName;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the web view's history in the bundle that onCreate restores, so after recreation
		// initWebView sees a non-empty history and skips loading the home page.
		super.onSaveInstanceState(outState);
		webView.saveState(outState);
	}
	
	// Configures the web view and loads the start page.
	private void initWebView(){
		baseUrl = "http://m.videosite.example";
		
		
		Logger.info(TAG,"baseUrl:"+baseUrl);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// An alpha of 1 out of 255 makes the background almost fully transparent, so the layout
		// behind shows through before the page paints.
		webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setPluginState(WebSettings.PluginState.ON);

		// Pages are always fetched from the network, never from the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setOnTouchListener(new StarDetailTouchListener(this));
		webView.setWebViewClient(new StarDetailWebViewClient(this));
		
		if (webView.copyBackForwardList().getSize() == 0)
			webView.loadUrl(baseUrl);
	}
	
	// Builds the endless spinning animation.
	private Animation createRotateAnimation(){
		// Turns 0 to 360 degrees about the view's center once every 1000 ms at constant speed,
		// repeating until clearAnimation is called.
		RotateAnimation animation = new RotateAnimation(0, 360, 
				Animation.RELATIVE_TO_SELF, 0.5f,
	            Animation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator interpolator = new LinearInterpolator();
		animation.setDuration(1000);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setInterpolator(interpolator);
		return animation;
	}
	
	// Stores the site cookie again with an expiry 14 days ahead.
	protected void saveCookie(){
		// createInstance must come before the getInstance().sync() call at the end, which fails
		// when no instance exists.
		CookieSyncManager.createInstance(this);
		String cookie = CookieManager.getInstance().getCookie("videosite.example");
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, 14);
		CookieUtils.saveCookie(cookie, "videosite.example",calendar.getTime());
		CookieSyncManager.getInstance().sync();
	}
	
	final void showErrorView() {
		loadingLayout.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		// Clearing the flag means a later load spins the back button only after another refresh or
		// retry click.
		reloadRequested = false;
		if (backButton != null)
			backButton.clearAnimation();
	}

	final void setLoadingState(boolean isLoading) {
		if (isLoading) {
			loadingLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);

			// Spins only for loads begun by refresh or retry, and only when a back button exists;
			// other loads leave it still.
			if (reloadRequested && backButton != null)
				backButton.startAnimation(spinAnimation);
		} else {
			loadingLayout.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			// Finishing a load clears the flag and stops the spin.
			reloadRequested = false;
			if (backButton != null)
				backButton.clearAnimation();
		}
	}

	private void initActionBar() {
		ActionBarView actionBarView = new ActionBarView(this);
		actionBarView.setTitle(starName);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		ab.setCustomView(actionBarView);
	}

	private void findViews() {
		webView = (WebView) findViewById(R.id.mWebView);
		loadingLayout = (RelativeLayout) findViewById(R.id.network_loading);
		errorLayout = (RelativeLayout) findViewById(R.id.network_load_error);
		retryButton = (Button) errorLayout.findViewById(R.id.btn_retry);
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
		// Back steps one page back while history exists and finishes only at the first page; the
		// event is consumed either way.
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
			} else {
				finish();
			}
			break;
		case R.id.ibtn_search:
			startActivity(new Intent(this, SearchKeyWordActivity.class));
			break;

		case R.id.ibtn_refresh:
			// Refresh and retry both set the flag before reloading, so setLoadingState spins the
			// back button for this reload.
			this.reloadRequested = true;
			webView.reload();
			break;
			
		case R.id.btn_retry:
			reloadRequested = true;
			webView.reload();
			break;
		}
	}

	
}
