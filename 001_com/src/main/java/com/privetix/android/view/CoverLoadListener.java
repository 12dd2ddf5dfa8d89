package com.privetix.android.view;

import android.graphics.Bitmap;
import android.view.View;

class CoverLoadListener extends com.ralnevio.v4.b.b{

	final VideoCoverLoader loaderTask;
	
	CoverLoadListener(VideoCoverLoader loaderTask){
		this.loaderTask = loaderTask;
	}
	
	@Override
	public void a(String uri, View view, Bitmap bitmap) {
		// The loader may call back off the UI thread, so the bitmap is posted to the view.
		loaderTask.view.post(new CoverBitmapRunnable(this,bitmap));
	}

}
