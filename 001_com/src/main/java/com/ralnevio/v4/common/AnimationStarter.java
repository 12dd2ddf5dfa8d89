/*
 * Starts the ImageView's AnimationDrawable when run; CommonUtils.startImageAnimation posts it
 * through the view so the start runs on the UI thread.
 */
package com.ralnevio.v4.common;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

final class AnimationStarter implements Runnable {

	final ImageView view;

	AnimationStarter(ImageView view) {
		this.view = view;
	}

	@Override
	public void run() {
		((AnimationDrawable) view.getDrawable()).start();
	}
}
