/*
 * Runs on the Timer's thread and posts a PagerScrollRunnable so the page change happens on the
 * pager's UI thread.
 */
package com.privetix.android.view;

import java.util.TimerTask;

class PagerAutoScrollTask extends TimerTask{

	final PrivetixViewPager pager;
	
	PagerAutoScrollTask(PrivetixViewPager pager){
		this.pager = pager;
	}
	
	@Override
	public void run() {
		pager.post(new PagerScrollRunnable(this));
	}

}
