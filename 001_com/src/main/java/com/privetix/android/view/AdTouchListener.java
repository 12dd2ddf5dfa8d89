/*
 * Gives an ad view touch feedback. A press calls onPressDown and tints the content view. A release
 * or cancel reapplies the current taskState and the normal background. Only a release while
 * taskState is 1 calls the view's clickListener.
 */
package com.privetix.android.view;

import android.view.MotionEvent;
import android.view.View;

import com.privetix.android.R;

class AdTouchListener implements View.OnTouchListener{

	final AppAdView adView;
	
	AdTouchListener(AppAdView adView){
		this.adView = adView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			adView.onPressDown();
			adView.contentView.setBackgroundColor(0xffebebeb);
			// Consuming DOWN is what makes the later UP or CANCEL events arrive here.
			return true;
		case MotionEvent.ACTION_CANCEL:
			adView.setTaskState(adView.taskState);
			adView.contentView.setBackgroundResource(R.drawable.task_view_bk_normal);
			break;
		case MotionEvent.ACTION_UP:
			adView.setTaskState(adView.taskState);
			adView.contentView.setBackgroundResource(R.drawable.task_view_bk_normal);
			if (adView.taskState == 1) {
				if (adView.clickListener != null) {
					adView.clickListener.onClick(v);
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

}
