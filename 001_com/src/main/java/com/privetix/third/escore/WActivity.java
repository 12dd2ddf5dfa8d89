package com.privetix.third.escore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.Timer;

/**
 * The score wall and the recommend wall: the wall page of the extra "url" in a WebView, with a
 * loading view until the page has loaded (ActivityHandler) and a 40 s load timeout. The page reaches
 * the SDK through the JavaScript bridges (AndroidBridge ... FeedbackParamBuilder), each under its class name.
 * Extras: "url", "pageType" (YS.PAGE_TYPE_*).
 */
public class WActivity extends Activity {
	Context context;
	Handler handler;
	AdTask adTask;
	boolean detailVisible;
	boolean loadFailed;
	boolean hasError;
	ProgressHintView progressHint;
	LoadingView loadingView;
	ViewGroup container;
	WebView webView;
	Timer timer;
	int loadType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		handler = new ActivityHandler(this);
		loadType = getIntent().getIntExtra("pageType", YS.PAGE_TYPE_LIST_SMALL);

		container = new FrameLayout(this);
		webView = new WebView(this);
		webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WallWebViewClient(this));
		webView.setWebChromeClient(new WallChromeClient(this));
		webView.setDownloadListener(new WallDownloadListener(this));
		// the wall page's scripts call the SDK under the bridges' class names
		webView.addJavascriptInterface(new AndroidBridge(this), "AndroidBridge");
		webView.addJavascriptInterface(new ScoreBridge(this), "ScoreBridge");
		webView.addJavascriptInterface(new BackBridge(this), "BackBridge");
		webView.addJavascriptInterface(new InstallBridge(this), "InstallBridge");
		webView.addJavascriptInterface(new NetworkBridge(this), "NetworkBridge");
		webView.addJavascriptInterface(new ToastBridge(this), "ToastBridge");
		webView.addJavascriptInterface(new AppOpener(this), "AppOpener");
		webView.addJavascriptInterface(new LoadingShower(this), "LoadingShower");
		webView.addJavascriptInterface(new LoadingRemover(this), "LoadingRemover");
		webView.addJavascriptInterface(new LoadChecker(this), "LoadChecker");
		webView.addJavascriptInterface(new DetailToggle(this), "DetailToggle");
		webView.addJavascriptInterface(new DateFormatter(this), "DateFormatter");
		webView.addJavascriptInterface(new TimeRecorder(this), "TimeRecorder");
		webView.addJavascriptInterface(new AndroidVersionHelper(this), "AndroidVersionHelper");
		webView.addJavascriptInterface(new AdParamBuilder(this), "AdParamBuilder");
		webView.addJavascriptInterface(new WallParamBuilder(this), "WallParamBuilder");
		webView.addJavascriptInterface(new PvParamBuilder(this), "PvParamBuilder");
		webView.addJavascriptInterface(new NotifyParamBuilder(this), "NotifyParamBuilder");
		webView.addJavascriptInterface(new FeedbackParamBuilder(this), "FeedbackParamBuilder");
		container.addView(webView);
		setContentView(container);

		Message loading = handler.obtainMessage(7, 3, 0);
		handler.sendMessage(loading);
		handler.sendEmptyMessage(14);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	/** Takes the loading view away once the page has loaded. */
	void hideLoading() {
		handler.sendEmptyMessage(8);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() && !loadFailed && !hasError) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		handler.sendEmptyMessage(15);
		webView.destroy();
		super.onDestroy();
	}
}
