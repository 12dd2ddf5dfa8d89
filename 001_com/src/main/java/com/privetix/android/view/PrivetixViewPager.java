package com.privetix.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.Timer;

/**
 * A ViewPager that turns to the next page every AUTO_SCROLL_PERIOD ms once startAutoScroll is
 * called. Paging pauses while a finger is on the pager, and stops when it leaves the window.
 */
public class PrivetixViewPager extends ViewPager {
	static final long AUTO_SCROLL_PERIOD = 7000L;

	boolean autoScroll = false;
	private Timer timer;

	public PrivetixViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isAutoScrolling() {
		return autoScroll;
	}

	public void startAutoScroll() {
		autoScroll = true;
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new PagerAutoScrollTask(this), AUTO_SCROLL_PERIOD, AUTO_SCROLL_PERIOD);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			autoScroll = false;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			autoScroll = timer != null;
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		autoScroll = false;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}
}
