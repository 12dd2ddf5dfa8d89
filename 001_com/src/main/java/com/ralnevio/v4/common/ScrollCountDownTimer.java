/*
 * Scrolls a ViewGroup down by scrollStep on each CountDownTimer tick and keeps the horizontal
 * scroll at scrollX; finishing adds nothing.
 */
package com.ralnevio.v4.common;

import android.os.CountDownTimer;
import android.view.ViewGroup;

public final class ScrollCountDownTimer extends CountDownTimer {

	final ViewGroup container;
	final int scrollX;
	final int scrollStep;

	public ScrollCountDownTimer(long millisInFuture, long countDownInterval,
			ViewGroup container, int scrollX, int scrollStep) {
		super(millisInFuture, countDownInterval);
		this.container = container;
		this.scrollX = scrollX;
		this.scrollStep = scrollStep;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// The step is relative to the current scrollY, so other scrolling during the run shifts
		// the end point.
		container.scrollTo(scrollX, container.getScrollY() + scrollStep);
	}

	@Override
	public void onFinish() {
	}
}
