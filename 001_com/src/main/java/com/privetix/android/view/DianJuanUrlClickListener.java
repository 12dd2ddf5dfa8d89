/*
 * Opens the url captured at construction in a browser, only while the DianJuanView's canClick is
 * true at tap time.
 */
package com.privetix.android.view;

import android.view.View;

class DianJuanUrlClickListener implements View.OnClickListener{

	final DianJuanView view;
	final String url;
	
	DianJuanUrlClickListener(DianJuanView view,String url){
		this.view = view;
		this.url = url;
	}
	
	@Override
	public void onClick(View v) {
		if(view.canClick){
			com.ralnevio.v4.common.CommonUtils.openBrowser(view.context,url);
		}
	}

}
