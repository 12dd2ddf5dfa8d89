/*
 * Relays the order response from ExchangeManager.submitOrder to the manager's listener, read when
 * the callback fires, so a listener set after submitting still receives it.
 */
package com.ralnevio.v4.common;

import com.privetix.android.lib.mvp.entity.ExchangeReturnedData;

import org.apache.http.Header;
import org.json.JSONObject;
import com.ralnevio.v4.ad.Logger;

class ExchangeCallback extends com.loopj.android.http.AsyncHttpResponseHandler{
	final ExchangeManager manager;
	
	ExchangeCallback(ExchangeManager manager){
		this.manager = manager;
	}
	
	/* (non-Javadoc)
	 * @see com.loopj.android.http.AsyncHttpResponseHandler#onSuccess(int, org.apache.http.Header[], java.lang.String)
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String content) {
		super.onSuccess(statusCode, headers, content);
		Logger.info(manager.TAG, "exchange onSuccess content == " + content);
		// The listener call sits inside the try, so an exception from bad JSON, from building
		// ExchangeReturnedData or from onExchangeSuccess itself leads to onExchangeFailure with an
		// empty string.
		try{
			JSONObject jsObj = new JSONObject(content);
			if(manager.listener!=null)
				manager.listener.onExchangeSuccess(new ExchangeReturnedData(jsObj));
		} catch(Exception e){
			e.printStackTrace();
			if(manager.listener!=null)
				manager.listener.onExchangeFailure(AppConfig.EMPTY_STRING);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.loopj.android.http.AsyncHttpResponseHandler#onFailure(java.lang.Throwable, java.lang.String)
	 */
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// With no listener set, the failure is dropped without notice.
		if(manager.listener!=null)
			manager.listener.onExchangeFailure(content);
	}
}
