/*
 * Performs one HTTP request on a pool thread and reports back through the Handler it captured when
 * constructed. run chooses GET text, POST text or GET image by type, then posts a SuccessNotifier
 * with the result, or a FailureNotifier if anything throws. listeners starts with the
 * constructor's callback and grows through addCallback while DataLoader keeps the task as pending.
 */
package com.cyrevan.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.ralnevio.v4.ad.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

/**
 * 执行线程任务
 * 
 */
public final class HttpTask implements Runnable {
	private static final String TAG = "DRHttpRunnable";
	

	/**
	 * 获取Text
	 */
	public static final int TYPE_TEXT = 1;
	
	/**
	 * POST http请求
	 */
	public static final int TYPE_POST = 2;
	
	/**
	 * 获取 BINARY 
	 */
	public static final int TYPE_BINARY = 3;

	private int type = HttpTask.TYPE_TEXT;
	
	HttpRequest request;
	LoadCallback callback;
	DataLoader loader;
	ArrayList listeners = new ArrayList();
	/**
	 * A Handler built with no arguments binds to the Looper of the constructing thread, so the
	 * notifiers run there and not on the pool thread.
	 */
	private Handler handler = new Handler();

	public HttpTask(HttpRequest request, int type, DataLoader loader, LoadCallback callback) {
		this(request, loader, callback);
		this.type = type;
	}

	public HttpTask(HttpRequest request, DataLoader loader, LoadCallback callback) {
		this.loader = loader;
		this.request = request;
		this.callback = callback;
		listeners.add(callback);
	}
	
	private void post(Runnable r){
		if(handler == null){
			Looper.prepare();
			handler = new Handler();
			Looper.loop();
		}
		handler.post(r);
	}

	public final void addCallback(LoadCallback callback) {
		listeners.add(callback);
	}

	@Override
	public final void run() {
		Logger.debug(TAG, "" + request.getUrl());
		
		try { 
			Object res = null;
			// An unknown type, or a response of an unexpected class, leaves res null, and deliver
			// then reports onError.
			if (TYPE_TEXT == type) {
				Object resp = HttpClient2.get(request);
				if (resp != null && resp instanceof HttpEntity) {
					HttpEntity entity = (HttpEntity) resp;
					res = EntityUtils.toString(entity, "UTF-8");
				}
			} else if (TYPE_POST == type) {
				List params = request.getParams();
				Object resp = HttpClient2.post(request, params);
				
				if (resp != null && resp instanceof HttpEntity) {
					HttpEntity entity = (HttpEntity) resp;
					res = EntityUtils.toString(entity, "UTF-8");
				}
			} else if (TYPE_BINARY == type) {
				Object resp = HttpClient2.get(request);
				if (resp != null) {
					if (resp instanceof HttpEntity) {
						HttpEntity entity = (HttpEntity) resp;
						// decodeStream returns null for data it cannot decode, which also ends as
						// onError.
						res = BitmapFactory.decodeStream(entity.getContent());
					} else if (resp instanceof Bitmap) {
						res = resp;
					}
				}
			}
			post(new SuccessNotifier(this, res));
		} catch (Exception e) {
			Logger.error(TAG, "" + request.getUrl() + ""
					+ e);
			post(new FailureNotifier(this));
		}
	}
}
