package com.privetix.android.activity;

import android.view.View;

class FeedbackSendClickListener implements View.OnClickListener {

	final UmengFeedBackActivity activity;

	FeedbackSendClickListener(UmengFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendReply();
	}
}
