/*
 * Opens the return view's url in a browser when its go button is tapped, only if canClick is true
 * and url is non-empty; both are read at tap time.
 */
package com.privetix.android.view;

import android.text.TextUtils;
import android.view.View;

class DianJuanReturnClickListener implements View.OnClickListener{

	final DianJuanReturnView view;
	
	DianJuanReturnClickListener(DianJuanReturnView view){
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		if(view.canClick && !TextUtils.isEmpty(view.url)){
			com.ralnevio.v4.common.CommonUtils.openBrowser(view.context,view.url);
		}
	}

}
