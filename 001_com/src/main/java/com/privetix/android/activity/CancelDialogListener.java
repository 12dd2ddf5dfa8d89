/*
 * On click, dismisses the activity's ad dialog and resumes the shared ImageLoader, without
 * reporting an ad click or changing the activity's ad flags.
 */
package com.privetix.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.nostra13.universalimageloader.core.ImageLoader;

class CancelDialogListener implements OnClickListener {
	final VideoDetailActivity3 activity;

	CancelDialogListener(VideoDetailActivity3 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.adDialog.dismiss();
		ImageLoader.getInstance().resume();
	}
}
