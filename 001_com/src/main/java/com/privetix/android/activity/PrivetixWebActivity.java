/*
 * Shows a web page in a WebView that loads the intent's baseUrl and gives page JavaScript a
 * JsInterface2 object named "android". Links to another host are passed to other apps through
 * ACTION_VIEW. Same-host links stay in the WebView. ChromeClient swaps the WebView in its
 * container for a full-screen custom view, and the back key closes that view before it navigates
 * history or finishes. Helper methods parse JSON parameters to start downloads through
 * DownloadFileService, open other activities or fetch card HTML over HTTP. They also switch among
 * the loading, error and page layouts.
 */
package com.privetix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ActivityNotFoundException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.service.DownloadFileService;
import com.privetix.android.view.ActionBarView;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.http.HttpUtils;
import com.ralnevio.v4.net.StringHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivetixWebActivity extends BaseSherlockActivity implements View.OnClickListener{
	
	private static final String TAG = "PrivetixWebActivity";
	private WebView webView;
	private RelativeLayout container;
	private RelativeLayout loadingLayout;
	private RelativeLayout errorLayout;
	private RelativeLayout noticeBoard;
	private ImageButton noticeCancelButton;
	private Button retryButton;
	/**
	 * While true, the touch listener eats every touch so the page can't be scrolled.
	 */
	boolean loadingFlag;
	private WebChromeClient.CustomViewCallback customViewCallback = null;	
	/**
	 * Non-null exactly while a full-screen custom view sits in the container in place of the
	 * WebView; onKeyDown and ChromeClient check it.
	 */
	View customView = null;
	private String baseUrl;
	
	ActionBarView titleBar = null;
	String title = null;
	ChromeClient chromeClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		trackEnabled = false;
		pageName = TAG;
		setContentView(R.layout.activity_lieyou);
		title = getIntent().getStringExtra("title");
		Log.e(TAG, "title == " + title);
		initViews();
		initActionBar();
		initWebView();
		setupExitPopup();
		
		// initWebView has already called loadUrl, so a saved state restores the WebView's history
		// on top of that.
		if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		webView.saveState(outState);
	}
	
	private void setupExitPopup() {
	}

	private void initActionBar() {
		titleBar = new ActionBarView(this);
		titleBar.setIbtnbackClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PrivetixWebActivity.this.finish();
			}
		});
		// A fixed default title is used when the intent has no title extra.
		if (title == null) {
			titleBar.setTitle("我的偶像");
		}else {
			titleBar.setTitle(title);
		}
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(titleBar);
	}

	private void initWebView() {
		// getExtras() must be non-null here; baseUrl is also what the host check and the retry
		// button use later.
		baseUrl = getIntent().getExtras().getString("baseUrl");
		Logger.info(TAG, "baseUrl:" + baseUrl);
		
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// Alpha 1 of 255 makes the background almost fully transparent.
		webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
		// Page scripts reach the public methods of JsInterface2 through the global name android.
		webView.addJavascriptInterface(new JsInterface2(this), "android");
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		
		// 拦截手势滑动事件
		webView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//禁止滑动
				if (loadingFlag || webView.getVisibility() != View.VISIBLE) {
					return true;
				}
				return false;
			}
		});
		chromeClient = new ChromeClient();
		webView.setWebChromeClient(chromeClient);

		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Hosts are compared exactly. With baseUrl on m.videosite.example, a link to the
				// same host returns false and loads in place, while a link to any other host goes
				// to an outside app. Returning true stops the WebView from loading it. If no app
				// can handle the link, the exception is caught and the link is dropped.
				if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(baseUrl).getHost())) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					return true;
				}
				return false;
			}
		});
		webView.loadUrl(baseUrl);
	}
	
	class ChromeClient extends WebChromeClient {

		private ChromeClient() {
		}

		@Override
		public void onShowCustomView(View v, CustomViewCallback callback) {
			// If a custom view is already shown, the new request is declined at once by reporting
			// it hidden.
			if (customView != null) {
				callback.onCustomViewHidden();
				return;
			}
			v.setBackgroundColor(Color.BLACK);
			v.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT));
			// The WebView is taken out of the container and the custom view fills it, and the
			// action bar is hidden for full screen; onHideCustomView undoes these steps.
			container.removeView(webView);
			container.addView(v);
			customView = v;
			customViewCallback = callback;
			getSupportActionBar().hide();
		}

		@Override
		public void onHideCustomView() {
			if (customView == null) {
				return;
			}
			container.removeView(customView);
			customView = null;
			container.addView(webView);
			// The callback is told only after the WebView is back in the container.
			customViewCallback.onCustomViewHidden();
			getSupportActionBar().show();
		}	
		
		@Override  
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {  
		    Log.d("ZR", consoleMessage.message() + " at " +  
		            consoleMessage.sourceId() + ":" + consoleMessage.lineNumber());  
		    return super.onConsoleMessage(consoleMessage);  
		}
		
		@Override
		public View getVideoLoadingProgressView() {
			// Returns a new spinner on each call, owned by whoever shows it.
			return new ProgressBar(PrivetixWebActivity.this);
		}
	}

	public class JsInterface2 {
		private Context context;

		public JsInterface2(Context context) {
			this.context = context;
		}

		public String getDeviceInfo() {
			return DeviceUtils.getDeviceInfo(context);
		}

		/**
		 * Only module 3 records an analytics event; any other value is ignored.
		 */
		public void trackClick(int module) {
			switch (module) {
			case 3:
				MobclickAgent.onEvent(context, "add_idol_btn_click_count");
				break;
			default:
				break;
			}
		}
		
		public void downloadFile(String fileName,String fileUrl) {
			Intent it = new Intent(PrivetixWebActivity.this,DownloadFileService.class);
			it.putExtra("fileName", fileName);
			it.putExtra("fileUrl", fileUrl);
			// Files are always saved to the Download folder at the root of external storage.
			it.putExtra("filePath",Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Download");
			startService(it);
		}
	}

	protected void downloadApk(Context context, String params) {
		try {
			// Parameters may arrive with HTML-escaped quotes; for example {&quot;link&quot;:...}
			// becomes {"link":...} before parsing.
			params = params.replaceAll("&quot;", "\"");
			JSONObject jo = new JSONObject(params);
			String url = jo.optString("link");
			String fileName = jo.optString("fileName");
			if (TextUtils.isEmpty(fileName)) {
				// optString returns an empty string for a missing key, so a random UUID name
				// ending in .apk is used instead.
				fileName = UUID.randomUUID() + ".apk";
			}

			Intent it = new Intent(this, DownloadFileService.class);
			it.putExtra("fileName", fileName);
			it.putExtra("fileUrl", url);
			it.putExtra("filePath", Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/Download");
			startService(it);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void openChannel(Context context, String params) {
		try {
			// Maps the JSON keys gid and gname to the ChannelActivity extras gameId and title; bad
			// JSON is only logged.
			JSONObject jo = new JSONObject(params);
			String gameId = jo.optString("gid");
			String title = jo.optString("gname");
			Intent intent = new Intent(context, ChannelActivity.class);
			intent.putExtra("gameId", gameId);
			intent.putExtra("title", title);
			startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}

	private void loadCard(String cardBid) {
		String url = "http://www.videosite.example/api/videoApp_action-getCardById_key-YOUR_API_KEY_cid-" + cardBid + ".html";
		Logger.info(TAG, url);
		showLoading(true);
		HttpUtils.get(url, null, new StringHttpResponseHandler() {
			
			@Override
			public void onSuccess(String rs, Object loaderInfo) {
				if (rs != null) {
					// The response is expected as a code and a JSON body joined by "@&@". Code 0
					// means success, and the body's content field is loaded as HTML under the
					// site's base URL. Anything else shows the error view.
					String[] arr = rs.split("@&@");
					int code = Integer.valueOf(arr[0]);
					if (code == 0) {
						try {
							JSONObject jo = new JSONObject(arr[1]);
							String h5 = jo.optString("content");
							Log.d("getCardInfo", h5);
							webView.loadDataWithBaseURL("http://m.videosite.example", h5, "text/html", "utf-8", null);
							// Passing false reveals the WebView and hides the loading and error
							// panels.
							switchView(false);
						} catch (JSONException e) {
							showErrorView();
						}
					} else {
						showErrorView();
					}
				} else {
					showErrorView();
				}
			}

			@Override
			public void onFailure(String rs, Throwable error, Object loaderInfo) {
				showErrorView();
			}
			@Override
			public void onFinish(Object loaderInfo) {
				// Runs after both success and failure.
				showLoading(false);
			}
		});
	}

	private void showLoading(boolean isShow) {
	}

	final void openCardPage(Context context, String name) {
		try {
			JSONObject jo = new JSONObject(name);
			
			// getString throws for a missing bid, which is caught, so no page opens. Otherwise a
			// new instance of this activity loads the card URL as its baseUrl.
			String url = "http://m.videosite.example/mobile/home_action-card_bid-" + jo.getString("bid") + ".html?from=android&privetixMobile=1";
			Intent intent = new Intent(context, com.privetix.android.activity.PrivetixWebActivity.class);
			intent.putExtra("baseUrl", url);
			startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void showErrorView() {
		loadingLayout.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * true shows the loading panel and false shows the WebView; the error panel is hidden either
	 * way.
	 */
	final void switchView(boolean isLoadSuccess) {
		if (isLoadSuccess) {
			loadingLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
		} else {
			loadingLayout.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
		}
	}
	
	private void initViews() {
		webView = (WebView) findViewById(R.id.wv_lieyou);
		container = (RelativeLayout) findViewById(R.id.rl_lieyou_container);
		loadingLayout = (RelativeLayout) findViewById(R.id.network_loading);
		errorLayout = (RelativeLayout) findViewById(R.id.network_load_error);
		noticeBoard = (RelativeLayout) findViewById(R.id.rl_notice_board);
		noticeCancelButton = (ImageButton) findViewById(R.id.ibtn_notice_board_cancle);
		retryButton = (Button) errorLayout.findViewById(R.id.btn_retry);
		
		noticeCancelButton.setOnClickListener(this);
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
	protected void onStop() {
		super.onStop();
		Logger.info(TAG, "onStop");
		// Asks the page to pause playback when the activity is no longer visible.
		pauseVideo();
	}
	
	private void pauseVideo () {
		// Relies on the loaded page defining a global videoPause function.
		webView.loadUrl("javascript:videoPause()");
	}
	
	@Override
	protected void onDestroy() {
		// Pending HTTP requests tied to this activity are cancelled before teardown, so no load
		// callback touches its views afterward.
		HttpUtils.cancelRequests(this, true);
		super.onDestroy();
		Logger.info(TAG, "onDestroy");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isContinueOnKeyDown = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes a full-screen view first. When there is history, APP_ID "24" finishes
			// the activity instead of going back. Back is always consumed here, and only other
			// keys go to the superclass.
			if (customView != null) {
				chromeClient.onHideCustomView();
			}else if (webView.canGoBack()) {
				if ("24".equals(PrivetixApplication.APP_ID)) {
					this.finish();
				}else {
					webView.goBack();
				}
			}else {
				this.finish();
			}
		}else {
			isContinueOnKeyDown = super.onKeyDown(keyCode, event);
		}
		return isContinueOnKeyDown;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_notice_board_cancle:
			noticeBoard.setVisibility(View.GONE);
			break;
		case R.id.btn_retry:
			// Retry simply reloads baseUrl.
			webView.loadUrl(baseUrl);
			break;
		default:
			break;
		}
	}
}
