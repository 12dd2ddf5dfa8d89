/*
 * Opens an ad's URL in a full-screen ProgressWebView with a JsInterface bound under
 * Constants.JS_INTERFACE_NAME, so page scripts can report clicks and installs. The ad and ad type
 * come from the launching intent, as BoxDActivityLogic.startWebView puts them. The type selects
 * the CommonBusiness given to the interface.
 */
package com.cyravio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.cyravio.constant.Constants;
import com.cyravio.core.CommonBusiness;
import com.cyravio.model.bean.AdInfo;
import com.cyravio.widget.ProgressWebView;

public class WebActivityLogic implements IWebActivity{

	Activity context;
	private AdInfo adInfo;
	private int adType;
	
	@SuppressLint("JavascriptInterface")
	@Override
	public void onCreate(Bundle savedInstanceState, Activity activity) {
		this.context = activity;
		Intent intent = context.getIntent();
		// If this extra is missing, adInfo is null and getUrl throws on the next line.
		this.adInfo = (AdInfo) intent.getSerializableExtra(Constants.AD_INFO);
		// Defaults to 0 when the launcher did not set a type.
		this.adType = intent.getIntExtra(Constants.AD_TYPE, 0);
		String url = adInfo.getUrl();

		LinearLayout mainLayout = new LinearLayout(activity);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		WebView webview = new ProgressWebView(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
		webview.setLayoutParams(params);
		JsInterface< ? extends AdInfo> jsInterface = new JsInterface< >(
				activity, adInfo,
				CommonBusiness
						.getCommonBusiness(activity, adType));

		// The interface is added before loadUrl, so it is already bound when the first page starts
		// loading.
		webview.addJavascriptInterface(jsInterface,
				Constants.JS_INTERFACE_NAME);
		webview.loadUrl(url);
		webview.setWebViewClient(new WebActivityViewClient(this));

		mainLayout.addView(webview);
		activity.setContentView(mainLayout);
	}

}
