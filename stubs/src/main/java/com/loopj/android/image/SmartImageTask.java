/*
 * Part of the stand-in for Android Smart Image View (com.loopj.android.image.SmartImageTask): fetches one
 * picture and hands it to its view on the main thread.
 */
package com.loopj.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

public class SmartImageTask implements Runnable {

	/** Told on the main thread when the picture has loaded (or could not load). */
	public abstract static class OnCompleteListener {
		public abstract void onComplete();
	}

	final SmartImageView view;
	final String url;
	final OnCompleteListener listener;
	Bitmap bitmap;

	SmartImageTask(SmartImageView view, String url, OnCompleteListener listener) {
		this.view = view;
		this.url = url;
		this.listener = listener;
	}

	/** First off the main thread: fetches the picture, then runs again on the main thread to show it. */
	@Override
	public void run() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
			}
			if (listener != null) {
				listener.onComplete();
			}
			return;
		}
		try {
			InputStream in = new URL(url).openStream();
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			bitmap = null;
		}
		new Handler(Looper.getMainLooper()).post(this);
	}
}
