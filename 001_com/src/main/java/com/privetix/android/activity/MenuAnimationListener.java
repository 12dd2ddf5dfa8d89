/*
 * Tracks a tip animation through parent.parent.owner: animating is true while it runs. At its end,
 * the tip layout is hidden once step leaves the range 1 to 9, and message 8 is queued after
 * tipInterval.
 */
package com.privetix.android.activity;

import android.view.View;
import android.view.animation.Animation;

class MenuAnimationListener implements Animation.AnimationListener {
	final InitTipRunnable parent;
	
	MenuAnimationListener(InitTipRunnable parent2){
		parent = parent2;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		parent.parent.owner.animating = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		parent.parent.owner.animating = false;
		if(parent.parent.step > 9 || parent.parent.step < 1){
	      parent.parent.owner.tipLayout.setVisibility(View.GONE);
	      parent.parent.owner.tipVisible = false;
	    }
	    parent.parent.owner.handler.sendEmptyMessageDelayed(8, parent.parent.owner.tipInterval);
	}

}
