package com.cyravio.core;

import android.view.View;

/**
 * "关闭", or the end of the ad's show time: the full-screen ad is dismissed, once.
 */
class FullScreenCloseListener implements View.OnClickListener, Runnable {

	final FullScreenView view;

	FullScreenCloseListener(FullScreenView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		run();
	}

	@Override
	public void run() {
		if (view.getParent() != null) {
			((android.view.ViewGroup) view.getParent()).removeView(view);
			view.listener.onSplashDismiss();
		}
	}
}
