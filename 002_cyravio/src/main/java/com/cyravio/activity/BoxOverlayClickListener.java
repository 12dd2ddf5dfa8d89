package com.cyravio.activity;

import android.view.View;

/**
 * A tap outside the box shrinks it away.
 */
class BoxOverlayClickListener implements View.OnClickListener {

	final BoxDActivityLogic logic;

	BoxOverlayClickListener(BoxDActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onClick(View v) {
		logic.boxRl.startAnimation(logic.scaleAnimation);
	}
}
