package com.privetix.android.base;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the exit dialog's confirm button text in the pressed colour while it is touched.
 */
class ConfirmButtonTouchListener implements View.OnTouchListener {

	final BaseSherlockActivity activity;
	final int pressedTextColor;
	final int normalTextColor;

	ConfirmButtonTouchListener(BaseSherlockActivity activity, int pressedTextColor, int normalTextColor) {
		this.activity = activity;
		this.pressedTextColor = pressedTextColor;
		this.normalTextColor = normalTextColor;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.confirmButton.setTextColor(pressedTextColor);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			activity.confirmButton.setTextColor(normalTextColor);
		}
		// the click listener still gets the click.
		return false;
	}
}
