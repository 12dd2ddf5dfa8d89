/*
 * Shows the signup web page in a WebView and adds the application's APP_ID to the query string.
 * initWebView enables JavaScript, DOM storage, database and app cache, and plugins, and attaches a
 * touch listener and a WebViewClient built with this activity. The hardware back key walks the
 * WebView's history before leaving, while the action bar back button always finishes the activity.
 */
package com.privetix.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.base.BaseSherlockActivity;

public class RegisterWebViewActivity extends BaseSherlockActivity implements
		OnClickListener {

	private ImageButton backButton;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike the other activities here, the layout replaces the whole content view instead of
		// being added to the base class container.
		setContentView(R.layout.activity_login_web_view);
		initActionBar();
		// The WebView must be set up before loadUrl, so the page loads with JavaScript and storage
		// already enabled and the client attached.
		initWebView();
		webView.loadUrl("http://m.videosite.example/mobile/signup.php?action=phone&from=android&appId="
				+ PrivetixApplication.APP_ID);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void initActionBar() {
		final LayoutInflater inflater = LayoutInflater.from(this);
		View customBar = inflater.inflate(
				R.layout.actionbar_customview_register, null);
		backButton = (ImageButton) customBar.findViewById(R.id.ibtn_back);

		TextView titleTextView = (TextView) customBar
				.findViewById(R.id.tv_title);
		titleTextView.setText(getString(R.string.register_activity_actionbar_title));

		backButton.setOnClickListener(this);
		// Touches on the custom bar go to a listener built with this activity, separate from the
		// back button's click handling.
		customBar.setOnTouchListener(new HideKeyboardTouchListener(this));

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(customBar);
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview_activity_login);
		// 设置支持js脚本
		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setCacheMode(
				android.webkit.WebSettings.LOAD_DEFAULT);

		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		// Alpha 1 out of 255 makes the background almost fully transparent black, so the layout
		// behind shows through until the page draws.
		webView.setBackgroundColor(Color.argb(1, 0, 0, 0));

		WebSettings ws = webView.getSettings();

		// Lets page scripts open windows without a user gesture.
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		// 启用插件
		ws.setPluginsEnabled(true);
		ws.setPluginState(PluginState.ON);
		ws.setRenderPriority(RenderPriority.HIGH);
		// The WebView's own touches also go to a listener built with this activity.
		webView.setOnTouchListener(new FocusOnTouchListener(this));
		webView.setWebViewClient(new RegisterWebViewClient(this));
	}

	// 设置回退
	// 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only when the page has history; on the first page, or for any other
		// key, default handling runs, which for back closes the activity. The null check covers
		// key events arriving before initWebView has run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null)
				&& webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回webView的上一页面
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_back:
			finish();
			break;
		default:
			break;
		}
	}

}
