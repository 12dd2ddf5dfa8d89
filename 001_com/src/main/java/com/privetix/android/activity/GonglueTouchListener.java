/*
 * Touch listener that gives the touched view focus on press and on release if it does not already
 * have it. It returns false, so the view still handles the touch normally.
 */
package com.privetix.android.activity;

import android.view.MotionEvent;
import android.view.View;

/*package*/class GonglueTouchListener implements View.OnTouchListener {

	final GonglueActivity3 activity;
	
	GonglueTouchListener(GonglueActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			if (!v.hasFocus()) {
			    v.requestFocus();
			}
			break;
		}
		return false;
	}

}
