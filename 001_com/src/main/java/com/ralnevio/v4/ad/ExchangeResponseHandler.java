/*
 * Passes the HTTP result of an exchange request to the caller's ExchangeCallback, together with
 * the activity that started it. A success hands over the raw response body without parsing it. A
 * failure hands over the error body text and does not pass on the Throwable. A null callback makes
 * both outcomes silent.
 */
package com.ralnevio.v4.ad;

import android.app.Activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ExchangeResponseHandler extends AsyncHttpResponseHandler {

	final NoAdManager.ExchangeCallback callback;
	final Activity activity;
	final NoAdManager manager;
	
	ExchangeResponseHandler(NoAdManager manager, NoAdManager.ExchangeCallback callback, Activity activity){
		this.manager = manager;
		this.callback = callback;
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		super.onSuccess(statusCode, headers, responseString);

		if(callback != null){
			callback.onExchangeSuccess(activity, responseString);
		}
		
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		
		if(callback != null){
			callback.onExchangeFailure(activity, content);
		}
		
	}
	
}
