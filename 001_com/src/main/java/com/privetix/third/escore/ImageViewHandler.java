package com.privetix.third.escore;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Runs on the thread that created it and sets the downloaded bitmap only if viewUrls still maps
 * the view to this URL; a null result shows the placeholder.
 */
class ImageViewHandler extends Handler {
	final BitmapManager manager;

	ImageViewHandler(BitmapManager t, ImageView imageView,
			String url) {
		this.manager = t;
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public void handleMessage(Message message) {
		String str = (String) manager.viewUrls.get(this.imageView);
		if ((str != null) && (str.equals(this.url))) {
			if (message.obj != null) {
				this.imageView.setImageBitmap((Bitmap) message.obj);
			} else {
				this.imageView
						.setImageBitmap(manager.placeholderBitmap);
			}
		}
	}

	private final String url;
	private final ImageView imageView;
}
