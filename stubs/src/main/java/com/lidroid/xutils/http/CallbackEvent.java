/*
 * Part of the stand-in for xUtils' HttpHandler (com.lidroid.xutils.http.HttpHandler): one call of a
 * RequestCallBack, run on the main thread.
 */
package com.lidroid.xutils.http;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CallbackEvent<T> implements Runnable {
	static final int START = 0;
	static final int LOADING = 1;
	static final int SUCCESS = 2;
	static final int FAILURE = 3;
	static final int CANCELLED = 4;

	final RequestCallBack<T> callback;
	final int what;
	long total;
	long current;
	Object result;
	Exception error;

	CallbackEvent(RequestCallBack<T> callback, int what) {
		this.callback = callback;
		this.what = what;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		switch (what) {
		case START:
			callback.onStart();
			break;
		case LOADING:
			callback.onLoading(total, current, false);
			break;
		case SUCCESS:
			callback.onSuccess(new ResponseInfo<T>((T) result));
			break;
		case FAILURE:
			callback.onFailure(new HttpException(error), String.valueOf(error.getMessage()));
			break;
		default:
			callback.onCancelled();
			break;
		}
	}
}
