package com.cyledor.cocosplay.utils.gamehall.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The game list's icons: a picture already loaded is set at once; otherwise it is loaded (through
 * Universal Image Loader) and kept, and the callback is told the row's index and address, so that
 * the list can set it on the row that shows that address by then.
 */
public class SimpleImageLoader {

	public interface OnImageLoadCallback {
		void onImageLoad(int index, String url);
	}

	private final Map<String, Bitmap> images = new HashMap<String, Bitmap>();

	public void loadImage(final int index, ImageView view, final String url, final OnImageLoadCallback callback) {
		Bitmap image = images.get(url);
		if (image != null) {
			view.setImageBitmap(image);
			return;
		}
		if (url == null || url.length() == 0 || callback == null) {
			return;
		}
		ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				images.put(url, loadedImage);
				callback.onImageLoad(index, url);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}

	public void clearAllImages() {
		images.clear();
	}
}
