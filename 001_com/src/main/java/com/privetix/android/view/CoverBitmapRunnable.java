/*
 * Sets a loaded cover bitmap on the grid item's picture view; it is posted to that view so the
 * assignment runs on the UI thread.
 */
package com.privetix.android.view;

import android.graphics.Bitmap;

class CoverBitmapRunnable implements Runnable{
	
	final CoverLoadListener listener;
	final Bitmap bitmap;
	
	CoverBitmapRunnable(CoverLoadListener listener,Bitmap bitmap){
		this.listener = listener;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		listener.loaderTask.view.picView.setImageBitmap(bitmap);
	}

}
