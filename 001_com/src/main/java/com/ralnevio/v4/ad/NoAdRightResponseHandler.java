/*
 * Applies the server's no-ad check reply to the manager and then calls back, when a callback is
 * given, after an empty body, a success, a parse error or an HTTP failure. A non-empty reply first
 * stores the HTTP client's cookies and refreshes the no-ad cookie. It then accepts the right only
 * when code is "0", the token matches the end of the locally computed signature, and the expiry
 * lies in the future.
 */
package com.ralnevio.v4.ad;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.http.HttpUtils;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.cookie.Cookie;
import org.json.JSONObject;

class NoAdRightResponseHandler extends AsyncHttpResponseHandler {

	final NoAdManager.NoAdRightCallback callback;
	final Context context;
	final NoAdManager manager;
	
	NoAdRightResponseHandler(NoAdManager manager, NoAdManager.NoAdRightCallback callback, Context context){
		this.manager = manager;
		this.callback = callback;
		this.context = context;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		
		// An empty body leaves noAdValid and expireTime untouched.
		if(TextUtils.isEmpty(responseString)){
			if(callback != null){
				callback.onNoAdRightChecked();
			}
		}else{
			try {
				//保存登录cookie
				List<Cookie> cookies = HttpUtils.getCookies();
				CookieUtils.saveCookies(context, "clipshare.example", cookies);
				manager.saveNoAdCookie(context);
				
				
				JSONObject json = new JSONObject(responseString);
				
				if( "0".equals(json.isNull("code") ? "" : json.getString("code")) ){
					JSONObject jData = json.optJSONObject("data");
					//expire 单位 ：秒
					String expire = jData.isNull("expire") ? "" : jData.getString("expire") + "000";
					String token = jData.isNull("token") ? "" : jData.getString("token");
					
					String key = expire + "NOAD_SALT_PLACEHOLDER";
					String md5 = SignatureEncoder.encode(key.getBytes());
					//检查是否和服务器返回的一样
					if( md5.endsWith( token ) ){
						long expires = Long.valueOf(expire);
						//未过期才有效
						manager.noAdValid = expires > System.currentTimeMillis();
						manager.expireTime = expires; // cache the expire time
					}else{
						//非法数据
						manager.noAdValid = false;
						
					}
				}else{
					manager.noAdValid = false;
					
				}// end of if
			} catch (Exception e) {
				// Any exception clears both the right and the cached expiry.
				e.printStackTrace();
				manager.noAdValid = false;
				manager.expireTime = 0;
				
			}finally{
				if(callback != null){
					callback.onNoAdRightChecked();
				}
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		
		Logger.warning(manager.logTag, "requestnoAdRight: onFailure");
		
		if(callback != null){
			callback.onNoAdRightChecked();
		}
	}
}
