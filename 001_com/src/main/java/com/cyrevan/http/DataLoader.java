/*
 * Loads text and images through an in-memory map, then files, then a network request on the shared
 * thread pool. load chooses a freshness window from stored timestamps and passes the result to
 * loadText or loadBitmap. Those methods join an in-flight task, serve a cached copy, or submit an
 * HttpTask. A finished task calls deliver for each waiting callback, and URLs containing "/space"
 * are keyed by CommonUtils.getSpaceKey so that matching space requests share one entry.
 */
package com.cyrevan.http;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ralnevio.v4.cache.CacheProperty;
import com.ralnevio.v4.cache.FileSystem;
import com.ralnevio.v4.config.Config;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取数据的类
 * 
 */
public class DataLoader {

	private static final int SUCCESS_CODE = 200;
	private static final int ERROR_CODE = -1;
	
	/**
	 * Maps a key to the HttpTask still running for it, so a second request for the same key adds
	 * its callback to that task instead of starting another download.
	 */
	public Map pending = null;
	public Map cache = null;
	
	public HttpRequester requester = HttpRequester.getInstance();

	public DataLoader() {
		pending = new HashMap();
		cache = new HashMap();
	}
	
	/**
	 * Runs once per listener of a finished task, so with three waiting callbacks the cache write
	 * and the file save also run three times; a null result becomes onError with code -1.
	 */
	public void deliver(LoadCallback callback, String key, Object result) {
		pending.remove(key.contains("/space") ? CommonUtils.getSpaceKey(key) : key);
		if (result != null) {
			if(key.contains("/space")){
				String skey = CommonUtils.getSpaceKey(key);
				cache.put(skey, result);
			}else{
				cache.put(key, result);
			}
			
			callback.onSuccess(SUCCESS_CODE, key, result);
			FileSystem.save(result, key);
		} else {
			callback.onError(ERROR_CODE, new NullPointerException("Response is null"));
		}
	}
	
	/**
	 * 获取文本或图片
	 * @param url
	 * @param callback
	 */
	public void load(String url, LoadCallback callback) {
		CacheProperty.getInstance();
		
		String value = "";
		boolean expired = false;
		long cacheTime = 0;
		if (url.contains(".jpg") || url.contains(".png")) {
			value = CacheProperty.getProperty(url, "time");
			cacheTime = Config.imageCacheTime;
		} else {
			value = CacheProperty.getProperty(url, "time_" + HttpRequest.getAppIdText());
			
			String modifyTime = CacheProperty.getProperty("modify_time", "modify_time_space");
			if (CommonUtils.isEmpty(modifyTime)) {
				modifyTime = String.valueOf(60000);
			}
			cacheTime = Long.parseLong(modifyTime);
		}
		
		// Example: a stored time of 1000, now 70000 and a window of 60000 give an interval of
		// 69000, which exceeds the window, so the entry counts as expired; a missing time always
		// counts as expired.
		if (CommonUtils.isEmpty(value)) {
			expired = true;
		} else {
			Long cTime = Long.valueOf(value);
			long now = System.currentTimeMillis();
			long interval = now - cTime.longValue();
			
			if (interval > cacheTime) {
				expired = true;
			}
		}
		
		if (url.contains(".jpg") || url.contains(".png")) {
			loadBitmap(url, callback, expired);
		} else {
			loadText(url, callback, expired);
		}
	}
	
	
	
	/**
	 * 文本内容
	 * @param url
	 * @param callback
	 * @param expired
	 */
	public void loadText(String url, LoadCallback callback, boolean expired) {
		// An in-flight task is joined first, even when expired is true; only after that does
		// expiry force a new request, and otherwise memory, then file, then network are tried in
		// turn.
		String key = url;
		if(url.contains("/space")){
			key = CommonUtils.getSpaceKey(url);
		}
		HttpTask runnable = (HttpTask) pending.get(key);
		if (runnable != null) {
			runnable.addCallback(callback);
		} else if (expired) {
			runnable = HttpRequester.submit(new HttpRequest(url), this, callback);
			pending.put(key, runnable);
		} else {
			String value = (String) cache.get(key);
			if (!TextUtils.isEmpty(value)) {
				callback.onSuccess(SUCCESS_CODE, url, value);
			} else {
				value = FileSystem.readText(url);
				if (!TextUtils.isEmpty(value)) {
					cache.put(key, value);
					callback.onSuccess(SUCCESS_CODE, url, value);
				} else {
					runnable = HttpRequester.submit(new HttpRequest(url), this, callback);
					pending.put(key, runnable);
				}
			}
		}

	}

	/**
	 * 获取文本内容
	 * @param url
	 * @param callback
	 */
	public void fetchText(String url, LoadCallback callback) {		
		fetch(url, HttpTask.TYPE_TEXT, 20000, callback);
	}
	
	/**
	 * 以指定超时获取文本内容，type 参数不被使用
	 * @param url
	 * @param callback
	 */
	public void fetch(String url, int type, int timeout , LoadCallback callback) {		
		// Skips the pending and cache lookups and always runs as text, but the result still passes
		// through deliver, so it is cached and saved like any other.
		HttpRequester.submitWithType(new HttpRequest(url, timeout), HttpTask.TYPE_TEXT, this, callback);
	}
	
	public void loadBitmap(String url, LoadCallback callback, boolean expired) {
		HttpTask runnable = (HttpTask) pending.get(url);
		if (runnable != null) {
			runnable.addCallback(callback);
		} else if (expired) {
			runnable = HttpRequester.submitBitmap(new HttpRequest(url, true), this, callback);
			pending.put(url, runnable);
		} else {
			Bitmap bitmap = (Bitmap) cache.get(url);
			if (bitmap != null) {
				callback.onSuccess(SUCCESS_CODE, url, bitmap);
			} else {
				bitmap = FileSystem.loadBitmap(url);
				if (bitmap != null) {
					cache.put(url, bitmap);
					callback.onSuccess(SUCCESS_CODE, url, bitmap);
				} else {
					runnable = HttpRequester.submitBitmap(new HttpRequest(url), this, callback);
					pending.put(url, runnable);
				}
			}
		}
	}

	/**
	 * purge only drops cancelled entries from the pool queue; tasks already running still deliver
	 * later, when the pending removal finds nothing and the result is cached again.
	 */
	public void releaseAll() {
		Logger.info("", " 所有请求释放 ");
		
		HttpRequester.purge();
		cache.clear();
		pending.clear();
		CacheProperty.clearExpired();
	}




}
