package com.privetix.android.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the splash's own start ad once its image is in, for the ad's display time. With click
 * types 1 to 9 a tap on the ad or its button acts on the ad. An image that does not load moves the
 * splash on after 3 s.
 */
class AdImageLoadListener extends SimpleImageLoadingListener implements View.OnClickListener {
	final PrivetixSplashActivity2 activity;
	final int clickType;

	AdImageLoadListener(PrivetixSplashActivity2 activity, int clickType) {
		this.activity = activity;
		this.clickType = clickType;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		activity.adLoading = true;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.adLoading = false;
		activity.splashBitmap = loadedImage;
		activity.splashAdContainer.setVisibility(View.VISIBLE);
		activity.splashAdContainer.bringToFront();
		if (clickType >= 1 && clickType <= 9) {
			activity.splashAdContainer.setOnClickListener(this);
			activity.clickAdButton.setOnClickListener(this);
		}
		activity.handler.sendEmptyMessageDelayed(activity.MSG_TIMEOUT, activity.adDisplayDuration);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		activity.adLoading = false;
		activity.handler.sendEmptyMessageDelayed(activity.MSG_TIMEOUT, 3000);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		onLoadingFailed(imageUri, view, null);
	}

	@Override
	public void onClick(View v) {
		activity.onAdClicked(activity.adInfo);
	}
}
