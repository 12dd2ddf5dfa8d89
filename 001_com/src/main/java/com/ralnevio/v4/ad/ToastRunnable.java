package com.ralnevio.v4.ad;

import android.widget.Toast;

class ToastRunnable implements Runnable {
	final SkipAdItemCallback callback;
	final String msg;
	
	ToastRunnable(SkipAdItemCallback callback, String msg){
		this.callback = callback;
		this.msg = msg;
	}

	@Override
	public void run() {
		Toast.makeText(callback.clickListener.activity, msg, Toast.LENGTH_SHORT).show();
		
	}

}
