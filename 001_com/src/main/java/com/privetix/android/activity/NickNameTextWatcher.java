/*
 * Watches the nickname field. It shows the clear button only while the field holds text, and it
 * cuts the text back when its display length goes past 16.
 */
package com.privetix.android.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ralnevio.v4.ad.StringUtils;

class NickNameTextWatcher implements TextWatcher {
	final ModifyUserInfoNickNameActivity activity;

	NickNameTextWatcher(ModifyUserInfoNickNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (TextUtils.isEmpty(s)) {
			activity.clearButton.setVisibility(View.GONE);
		} else if (activity.clearButton.getVisibility() != View.VISIBLE) {
			activity.clearButton.setVisibility(View.VISIBLE);
		}

		Editable editable = activity.nicknameEdit.getText();
		int len = StringUtils.getDisplayLength(editable.toString());

		// 昵称最长16个字符
		if (len > 16) {
			// The cursor end is read before setText replaces the content, then clamped to the new
			// length. For example, a cursor at 20 in text truncated to 12 characters moves to 12.
			int selEndIndex = Selection.getSelectionEnd(editable);
			String str = editable.toString();
			String newStr = StringUtils.truncate(str, 16);
			activity.nicknameEdit.setText(newStr);
			editable = activity.nicknameEdit.getText();
			int newLen = editable.length();
			if (selEndIndex > newLen) {
				selEndIndex = editable.length();
			}
			Selection.setSelection(editable, selEndIndex);
		}
	}

}
