/*
 * On confirming the ad dialog, reports a click for the activity's current adInfo through AdManager
 * and sets adClicked. It then dismisses the dialog, clears adDialogShowing and resumes the
 * ImageLoader.
 */
package com.privetix.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnevio.v4.ad.AdManager;

class ConfirmDialogListener implements OnClickListener {
	final VideoDetailActivity3 activity;

	ConfirmDialogListener(VideoDetailActivity3 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		AdManager.getInstance().reportAdClick(activity, activity.adInfo, "VideoDetailActivity3");
		activity.adClicked = true;
		activity.adDialog.dismiss();
		activity.adDialogShowing = false;
		ImageLoader.getInstance().resume();
	}
}
