/*
 * Receives the init page response for a NavigationInfos instance: a non-null body is forwarded to
 * onInitLoaded, while a failure only prints the error's stack trace.
 */
package com.privetix.android.entity;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

class NavigationResponseHandler extends AsyncHttpResponseHandler {
	
	final NavigationInfos infos;
	
	NavigationResponseHandler(NavigationInfos infos){
		this.infos = infos;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String result) {
		super.onSuccess(statusCode,headers,result);
		if(null!=result){
			infos.onInitLoaded(result);
		}
	}

	@Override
	public void onFailure(Throwable error, String response) {
		super.onFailure(error,response);
		error.printStackTrace();
	}
}
