package com.privetix.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.base.PrivetixApplication;
import com.ralnevio.v4.ad.CookieUtils;
import com.ralnevio.v4.ad.Logger;

import java.net.URLDecoder;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * 加载外部URL的Activity(任意链接)
 * 
 */
public class WebViewActivity extends BaseSherlockActivity implements
		OnClickListener {

	String title = null;

	private static final String LOG_TAG = "WebViewActivity";
	private WebView webView;
	boolean loadFinished;
	/**
	 * When true, onResume reloads the page once and clears the flag.
	 */
	boolean needsReload = false;
	String pendingUrl = null;
	TextView titleView = null;
	private ImageButton backButton;
	private String baseUrl;

	private static final String QQ_LOGIN_URL_PREFIX = "privetix-vw://qqlogin/";
	private RelativeLayout loadingLayout;
	private RelativeLayout errorLayout;
	private Button retryButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		initViews();
		setListeners();
		initActionBar();
		initWebView();
		// Runs after initWebView, which has already called loadUrl(baseUrl).
		if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		}
		trackEnabled = false;
		pageName = LOG_TAG;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		webView.saveState(outState);
	}

	private void initWebView() {
		// Requires the intent to carry extras with a "baseUrl" string.
		baseUrl = this.getIntent().getExtras().getString("baseUrl");
		Log.e("WebViewActivity", "baseUrl == " + baseUrl);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// An alpha of 1 out of 255 gives an almost fully transparent background.
		webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		// LOAD_NO_CACHE sends every load to the network rather than the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Gives the WebView focus on each down or up touch when it lacks it; returning false
		// leaves the event to the WebView's own handling.
		webView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				return false;
			}
		});
		// 添加webviewClient，在一些浏览器处理事件时能使用到。
		webView.setWebViewClient(new WebViewClient() {

			// Returning true keeps every navigation inside this WebView. URLs with the QQ login
			// scheme are not loaded here at all: they end the QQ login (finishQqLogin).
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				setLoadingVisible(true);
				// QQ登录地址不在此加载
				if (!url.startsWith(QQ_LOGIN_URL_PREFIX)) {
					webView.loadUrl(url);
				} else {
					finishQqLogin(url);
				}
				return true;

			}

			@Override
			public void onPageFinished(WebView view, final String url) {
				// Every finished page stores the current privetix.com cookies, so cookies set
				// during navigation are kept.
				setLoadingVisible(false);
				saveCookie();
			}

		});
		webView.loadUrl(baseUrl);
	}

	/**
	 * The QQ page's end address carries the account as JSON after its last "/" (code 1, "b" the bid,
	 * "n" the nickname, "wvp" the VIP level), as NormalWebViewClient reads it: it goes back to the
	 * login screen with result 102.
	 */
	final void finishQqLogin(String url) {
		Intent intent = qqLoginResult(url);
		// A null result, from bad JSON or a code other than 1, returns without finishing, so the
		// activity stays open.
		if (intent != null) {
			saveCookie();
			PrivetixApplication.setWallConfigured(true);
			PrivetixApplication.loginStateChanged = true;
			// The intent carries nickName, bid and vipLevel back with result code 102.
			setResult(102, intent);
			finish();
		}
	}

	/**
	 * The result for the login screen that a QQ page's end address carries (see finishQqLogin):
	 * nickName, bid and vipLevel ("0" when none); null when the address holds no signed-in account.
	 */
	static Intent qqLoginResult(String url) {
		try {
			// Takes everything after the last "/", URL-decodes it as UTF-8 and parses it as a JSON
			// object. For example, a percent-encoded {"code":1,"b":"42","n":"x"} gives bid "42",
			// nickName "x" and vipLevel "0".
			JSONObject account = new JSONObject(URLDecoder.decode(url.substring(url.lastIndexOf("/") + 1), "UTF-8"));
			if (account.optInt("code") == 1) {
				Intent intent = new Intent();
				intent.putExtra("nickName", account.optString("n"));
				intent.putExtra("bid", account.optString("b"));
				intent.putExtra("vipLevel", account.optString("wvp").length() == 0 ? "0" : account.optString("wvp"));
				return intent;
			}
		} catch (Exception e) {
			Logger.info("WebViewActivity", "qq login: " + e.getMessage());
		}
		return null;
	}

	/**
	 * Copies the WebView cookies for privetix.com into CookieUtils with an expiry 14 days from now.
	 * For example, a save on day 100 of the year expires on day 114. createInstance must run
	 * before CookieSyncManager.getInstance(), which throws otherwise.
	 */
	protected void saveCookie() {
		CookieSyncManager.createInstance(this);
		// 同步cookie
		String cookies = CookieManager.getInstance().getCookie("privetix.com");
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, 14);
		CookieUtils.saveCookie(cookies, "privetix.com", c.getTime());
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * After either this method or setLoadingVisible, exactly one of the loading layout, the
	 * WebView and the error layout is visible.
	 */
	final void showErrorView() {
		loadingLayout.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	final void setLoadingVisible(boolean visible) {
		if (visible) {
			loadingLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
		} else {
			loadingLayout.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
		}
	}

	/* 初始化信息 */
	private void initActionBar() {
		// The title also sets the back behaviour: when it equals the
		// webview_normal_activity_qq_login string, back finishes without using the history.
		title = this.getIntent().getExtras().getString("title");

		LayoutInflater inflater = LayoutInflater.from(this);
		View customBar = inflater.inflate(
				R.layout.actionbar_customview_register, null);
		backButton = (ImageButton) customBar.findViewById(R.id.ibtn_back);
		titleView = (TextView) customBar.findViewById(R.id.tv_title);
		titleView.setText(title);
		backButton.setOnClickListener(this);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(customBar);
	}

	private void initViews() {
		webView = (WebView) findViewById(R.id.mWebView);
		loadingLayout = (RelativeLayout) findViewById(R.id.network_loading);
		errorLayout = (RelativeLayout) findViewById(R.id.network_load_error);
		retryButton = (Button) errorLayout.findViewById(R.id.btn_retry);
	}

	private void setListeners() {
		retryButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.info("WebViewActivity", "onResume");
		if (needsReload) {
			needsReload = false;
			webView.reload();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.info("WebViewActivity", "onPause");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// handled starts true so that each back branch consumes the key; only other keys take
			// the superclass result.
			boolean handled = true;
			// On the QQ login page back finishes the activity.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& getString(R.string.webview_normal_activity_qq_login).equals(title)) {
				finish();
			} else if ((keyCode == KeyEvent.KEYCODE_BACK)
					&& webView.canGoBack()) {
				webView.goBack();
			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
			}
			else {
				handled = super.onKeyDown(keyCode, event);
			}

			return handled;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_back:
			// Same three-way rule as onKeyDown applies to the back key.
			if (getString(R.string.webview_normal_activity_qq_login).equals(title)) {
				finish();
			} else if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}

			break;
		case R.id.btn_retry:
			// Retry reloads the original baseUrl, not the page last shown; the error layout stays
			// until onPageFinished calls setLoadingVisible(false).
			webView.loadUrl(baseUrl);
			break;
		}
	}
}
