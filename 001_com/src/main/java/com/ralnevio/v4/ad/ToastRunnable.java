/*
 * Shows a short toast with a stored message. One constructor takes the skip-ad callback and uses
 * that callback's activity as the toast context, and the other takes an explicit context. Each
 * constructor sets the other path's fields to null, and run chooses the path by whether the
 * skip-ad callback is set.
 */
package com.ralnevio.v4.ad;

import android.content.Context;
import android.widget.Toast;

class ToastRunnable implements Runnable {
	final SkipAdItemCallback callback;
	final String msg;
	final CardNotifyCallback cardCallback;
	final Context context;
	
	ToastRunnable(SkipAdItemCallback callback, String msg){
		this.callback = callback;
		this.msg = msg;
		this.cardCallback = null;
		this.context = null;
	}

    ToastRunnable(CardNotifyCallback callback, Context context, String message)
    {
    	this.cardCallback = callback;
        this.context = context;
        this.msg = message;
        this.callback = null;
    }

	@Override
	public void run() {
		if (callback != null) {
			Toast.makeText(callback.clickListener.activity, msg, Toast.LENGTH_SHORT).show();
			return;
		}
        // Must run on the UI thread; CardNotifyCallback.showToast posts it there.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

}
