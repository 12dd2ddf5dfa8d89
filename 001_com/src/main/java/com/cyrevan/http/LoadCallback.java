/*
 * Receives either code 200 with a String or Bitmap result, or code -1 with an error.
 */
package com.cyrevan.http;

/**
 * 加载回调
 * 
 */
public interface LoadCallback {

	void onSuccess(int code, String url, Object result);


	void onError(int code, Throwable error);

}
