/*
 * Click handler that finishes the nickname editing activity without saving anything or setting a
 * result.
 */
package com.privetix.android.activity;

import android.view.View;

class NickNameCloseListener implements View.OnClickListener {
	final ModifyUserInfoNickNameActivity activity;

	NickNameCloseListener(ModifyUserInfoNickNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
