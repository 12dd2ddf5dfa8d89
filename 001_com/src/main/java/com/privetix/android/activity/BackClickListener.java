/*
 * Click handler that moves the activity's web view back one page when it has history, and closes
 * the activity otherwise.
 */
package com.privetix.android.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener{

	final MyIdolsWebViewActivity2 activity;
	
	BackClickListener(MyIdolsWebViewActivity2 webViewActivity){
		activity = webViewActivity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.webView.canGoBack()){
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}
}
