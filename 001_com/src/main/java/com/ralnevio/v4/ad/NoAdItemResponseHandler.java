/*
 * Parses the server reply to the skip-ad item request and routes it to a NoAdItemCallback. A code
 * of "0" builds a PointsInfo from the data object and reports it, and "-1" reports the server's
 * msg text. Parse errors and HTTP failures both report the same fixed retry message.
 */
package com.ralnevio.v4.ad;

import com.privetix.android.entity.PointsInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class NoAdItemResponseHandler extends AsyncHttpResponseHandler {
	final NoAdManager manager;
	final NoAdManager.NoAdItemCallback callback;
	
	NoAdItemResponseHandler(NoAdManager manager, NoAdManager.NoAdItemCallback callback){
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		
		try{
			JSONObject json = new JSONObject(responseString);
			// optString returns an empty string when code is missing, so such a reply matches
			// neither branch and no callback fires at all.
			String resultCode = json.optString("code");
			if( "0".equals(resultCode) ){
				PointsInfo item = new PointsInfo(json.optJSONObject("data"));
				Logger.info(manager.logTag, "skipAdProcess: mNoAdItem == " + item);
				
				if(callback != null){
					callback.onItemGot(item);
				}
				
			}else if( "-1".equals(resultCode) ){
				String msg = json.optString("msg");
				
				if(callback != null){
					callback.onItemError(msg);
				}
				
			}
		}catch(Exception e){
			// A body that is not JSON ends up here, and so does any exception thrown from inside
			// onItemGot or onItemError. The callback may therefore hear about an error after it
			// has already received an item.
			e.printStackTrace();
			if(callback != null){
				callback.onItemError("出错了，请稍再试！");
			}
		}
		
		
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		
		if(callback != null){
			callback.onItemError("出错了，请稍再试！");
		}
	}
	
}
