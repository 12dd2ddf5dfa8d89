package com.cyravio.core;

import android.app.Activity;

import com.cyravio.activity.BoxInitCallback;
import com.cyravio.util.LogUtil;

import java.io.IOException;

/**
 * Loads the box's ads off the main thread and hands them to the box on it.
 */
class BoxLoadTask implements Runnable {

	final BoxBusiness business;
	final Activity activity;
	final BoxInitCallback callback;

	BoxLoadTask(BoxBusiness business, Activity activity, BoxInitCallback callback) {
		this.business = business;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void run() {
		synchronized (business) {
			try {
				business.ads = AppWallBusiness.parse(business.loadItems(activity, "ad/list", ""));
			} catch (IOException e) {
				LogUtil.log("box ads not loaded: " + e);
				business.ads = null;
			}
			activity.runOnUiThread(new BoxResultTask(callback, business.ads));
		}
	}
}
