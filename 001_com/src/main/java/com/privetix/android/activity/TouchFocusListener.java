/*
 * Gives a touched view focus on press or release when it doesn't already have it, and returns
 * false so the view still handles the touch as usual.
 */
package com.privetix.android.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchFocusListener implements View.OnTouchListener {
	
	final NormalWebActivity activity;
	
	TouchFocusListener(NormalWebActivity normalWebActivity){
		activity = normalWebActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			if(v.hasFocus()){
				
			} else {
				v.requestFocus();
			}
			break;
		}
		return false;
	}
}
