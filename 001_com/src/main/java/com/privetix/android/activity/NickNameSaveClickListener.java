/*
 * Checks the entered nickname before saving. An empty field, or a value equal to the current
 * user's nickname, only shows a notice; any other value goes to the activity's save step.
 */
package com.privetix.android.activity;

import android.text.TextUtils;
import android.view.View;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;

class NickNameSaveClickListener implements View.OnClickListener {
	final ModifyUserInfoNickNameActivity activity;

	NickNameSaveClickListener(ModifyUserInfoNickNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		String str = activity.nicknameEdit.getText().toString();
		if (TextUtils.isEmpty(str)) {
			activity.showToast(R.string.modify_notice_please_input_nickname);
		} else if (PrivetixApplication.currentUserInfo.nickname.equals(str)) {
			activity.showToast(R.string.modify_notice_please_modify_nickname);
		} else {
			activity.saveNickname(str);
		}
	}
}
