/*
 * Image-loading listener for the exit dialog's ad picture. Once the image has loaded, it shows the
 * image, hides the text title and makes the image clickable through a listener that reads this
 * callback's tab.
 */
package com.privetix.android.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.privetix.android.view.FilterImageView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadCallback extends SimpleImageLoadingListener {
	final MainActivity_RadioTab tab;
	final FilterImageView image;
	final TextView title;

	ImageLoadCallback(MainActivity_RadioTab tab, FilterImageView image, TextView title) {
		this.tab = tab;
		this.image = image;
		this.title = title;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		image.setVisibility(View.VISIBLE);
		title.setVisibility(View.GONE);
		// The click listener is attached only on a successful load, so an image that never
		// finishes loading has no click handler.
		image.setOnClickListener(new ImageClickListener(this));
	}

}
