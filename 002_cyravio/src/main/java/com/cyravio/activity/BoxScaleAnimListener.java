package com.cyravio.activity;

import android.app.Activity;
import android.view.animation.Animation;

/**
 * The box has shrunk away: it closes.
 */
class BoxScaleAnimListener implements Animation.AnimationListener {

	final BoxDActivityLogic logic;
	final Activity activity;

	BoxScaleAnimListener(BoxDActivityLogic logic, Activity activity) {
		this.logic = logic;
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
