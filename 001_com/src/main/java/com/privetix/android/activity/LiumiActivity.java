package com.privetix.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privetix.android.R;
import com.privetix.android.view.LiumiConfirmDialog;

/**
 * 流量充值: the page of the Intent's "url" opens only after the user confirms the traffic recharge
 * (LiumiConfirmDialog); a cancel leaves the page blank. The back button closes the screen.
 */
public class LiumiActivity extends Activity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liumi);
		findViewById(R.id.liumi_back).setOnClickListener(new LiumiBackClickListener(this));
		webView = (WebView) findViewById(R.id.liumi_webview);
		webView.setWebViewClient(new WebViewClient());
		LiumiConfirmDialog dialog = new LiumiConfirmDialog(this);
		dialog.setConfirmDialogListener(new LiumiDialogListener(this, getIntent().getStringExtra("url")));
		dialog.show();
	}

	void loadPage(String url) {
		webView.loadUrl(url);
	}
}
