/*
 * Keeps the activity's comment button in step with the comment text after every edit. Text that is
 * empty or only whitespace disables the button and colours it 0xFF66AADA. Any other text enables
 * it and colours it white.
 */
package com.privetix.android.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class CommentTextWatcher implements TextWatcher {
	final VideoDetailActivity3 activity;

	CommentTextWatcher(VideoDetailActivity3 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimming makes input such as "   " count as empty.
		if (TextUtils.isEmpty(s.toString().trim())) {
			activity.commentButton.setTextColor(0xFF66AADA);
			activity.commentButton.setEnabled(false);
		} else {
			activity.commentButton.setTextColor(0xFFFFFFFF);
			activity.commentButton.setEnabled(true);
		}
	}
}
