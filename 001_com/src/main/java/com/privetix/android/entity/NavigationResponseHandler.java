package com.privetix.android.entity;

import org.apache.http.Header;

import com.ralnevio.v4.http.HttpCallback;

/**
 * Passes a non-null success body to onInitLoaded. A failure is only logged.
 */
class NavigationResponseHandler extends HttpCallback {
	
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
