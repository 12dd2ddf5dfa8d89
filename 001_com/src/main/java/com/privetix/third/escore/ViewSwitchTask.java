/*
 * UI-thread task that replaces every child of the banner flipper with the given layout and then
 * advances, so the flipper shows only this one banner.
 */
package com.privetix.third.escore;

import android.widget.RelativeLayout;

/**
 * 
 * Title: ViewSwitchTask用于切换Banner View线程
 */
class ViewSwitchTask implements Runnable{
	private final AdViewFlipper flipper;
	private final RelativeLayout layout;
	
	ViewSwitchTask(AdViewFlipper flipper,RelativeLayout layout){
		this.flipper = flipper;
		this.layout = layout;
	}
	@Override
	public void run() {
		flipper.removeAllViews();flipper.addView(layout);//切换View
		flipper.showNext();
	}
}
