package com.cyravio.view;

import android.view.View;
import android.widget.ImageView;

import com.loopj.android.image.SmartImageTask;

/**
 * The interstitial's picture is in: its close button shows.
 */
class ImageCompleteListener extends SmartImageTask.OnCompleteListener {

	final AdView adView;
	final ImageView close;

	ImageCompleteListener(AdView adView, ImageView close) {
		this.adView = adView;
		this.close = close;
	}

	@Override
	public void onComplete() {
		close.setVisibility(View.VISIBLE);
	}
}
