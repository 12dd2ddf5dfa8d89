/*
 * Clears the nickname field, then after 200 ms posts a task that gives the field focus again and
 * shows the keyboard.
 */
package com.privetix.android.activity;

import android.os.Handler;
import android.view.View;

class NickNameClearClickListener implements View.OnClickListener {
	final ModifyUserInfoNickNameActivity activity;

	NickNameClearClickListener(ModifyUserInfoNickNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.nicknameEdit.setText("");
		new Handler().postDelayed(new NickNameFocusRunnable(this), 200);
	}

}
