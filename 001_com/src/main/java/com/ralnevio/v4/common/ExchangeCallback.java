package com.ralnevio.v4.common;

import com.privetix.android.lib.mvp.entity.ExchangeReturnedData;

import org.apache.http.Header;
import org.json.JSONObject;
import com.ralnevio.v4.ad.Logger;

class ExchangeCallback extends com.ralnevio.v4.ac.e{
	final ExchangeManager manager;
	
	ExchangeCallback(ExchangeManager manager){
		this.manager = manager;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnevio.v4.ac.e#a(int, org.apache.http.Header[], java.lang.String)
	 */
	@Override
	public void a(int statusCode, Header[] headers,
			String content) {
		super.a(statusCode, headers, content);
		Logger.info(manager.TAG, "exchange onSuccess content == " + content);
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
	 * @see com.ralnevio.v4.ac.e#a(java.lang.Throwable, java.lang.String)
	 */
	@Override
	public void a(Throwable error, String content) {
		super.a(error, content);
		if(manager.listener!=null)
			manager.listener.onExchangeFailure(content);
	}
}
