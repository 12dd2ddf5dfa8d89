/*
 * On any touch, stops the touched view's parent from intercepting later touch events and resumes
 * the ImageLoader. Returning true consumes the event, so the view's own touch handling does not
 * receive it.
 */
package com.privetix.android.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.nostra13.universalimageloader.core.ImageLoader;

class DisallowInterceptTouchListener implements OnTouchListener {

	final VideoDetailActivity3 activity;

	DisallowInterceptTouchListener(VideoDetailActivity3 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.getParent().requestDisallowInterceptTouchEvent(true);
		ImageLoader.getInstance().resume();
		return true;
	}
}
