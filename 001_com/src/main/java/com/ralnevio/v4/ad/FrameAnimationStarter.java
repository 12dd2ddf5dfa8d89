/*
 * Runnable that starts the view's frame animation. setAnimationEnabled posts it, so the start
 * happens later on the view's thread.
 */
package com.ralnevio.v4.ad;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

final class FrameAnimationStarter implements Runnable {

    final ImageView view;

    FrameAnimationStarter(ImageView view) {
	this.view = view;
    }

    @Override
    public void run() {
	((AnimationDrawable) view.getDrawable()).start();
    }
}
