// Part of the SlidingMenu stand-in (see SlidingMenu): moves the menu one animation step.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;

class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final SlidingMenu menu;
	final float target;

	SlideUpdateListener(SlidingMenu menu, float target) {
		this.menu = menu;
		this.target = target;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		menu.onSlideStep((Float) animation.getAnimatedValue(), target, animation.getAnimatedFraction() >= 1f);
	}
}
