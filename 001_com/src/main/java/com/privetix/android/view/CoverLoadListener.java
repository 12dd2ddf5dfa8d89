/*
 * Receives the cover image that VideoCoverLoader requested and posts it to the grid item, so the
 * bitmap is set on the UI thread whatever thread delivers this callback.
 */
package com.privetix.android.view;

import android.graphics.Bitmap;
import android.view.View;

class CoverLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener{

	final VideoCoverLoader loaderTask;
	
	CoverLoadListener(VideoCoverLoader loaderTask){
		this.loaderTask = loaderTask;
	}
	
	@Override
	public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
		loaderTask.view.post(new CoverBitmapRunnable(this,bitmap));
	}

}
