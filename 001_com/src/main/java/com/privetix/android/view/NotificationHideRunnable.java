package com.privetix.android.view;

import android.view.View;

class NotificationHideRunnable implements Runnable {
	final NotificationView view;

	NotificationHideRunnable(NotificationView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.setVisibility(View.GONE);
	}
}
