// Part of the PullToRefresh stand-in (see PullToRefreshBase): the label shown above or below the
// pulled view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

class LoadingLayout extends TextView {

	CharSequence pullLabel;
	CharSequence releaseLabel;
	CharSequence refreshingLabel;

	LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel, CharSequence refreshingLabel) {
		super(context);
		this.pullLabel = pullLabel;
		this.releaseLabel = releaseLabel;
		this.refreshingLabel = refreshingLabel;
		setGravity(Gravity.CENTER);
	}

	void showPull(boolean belowMark) {
		setText(belowMark ? pullLabel : releaseLabel);
	}

	void showRefreshing() {
		setText(refreshingLabel);
	}
}
