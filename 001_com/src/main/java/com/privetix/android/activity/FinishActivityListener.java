/*
 * Click listener that finishes the activity and only then applies the activity's exit transition.
 */
package com.privetix.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FinishActivityListener implements OnClickListener {
	final VideoDetailActivity3 activity;

	FinishActivityListener(VideoDetailActivity3 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.applyExitTransition();
	}
}
