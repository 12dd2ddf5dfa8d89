/*
 * Checks the registration nickname when its input loses focus, and clears any error when the input
 * gets focus back. A trimmed, non-empty nickname longer than eight characters marks the field and
 * shows the length error; any other non-empty nickname goes to the activity's availability check.
 */
package com.privetix.android.activity;

import android.text.TextUtils;
import android.view.View;

import com.privetix.android.R;

class NicknameFocusListener implements View.OnFocusChangeListener{
	
	final RegisterActivity activity;
	
	NicknameFocusListener(RegisterActivity registerActivity){
		activity = registerActivity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus){
			String nickname = activity.nicknameInput.getText().toString().trim();
			if (!TextUtils.isEmpty(nickname)) {
				// Length is counted after trimming, so "  abcdefghi " (9 chars) is rejected, while
				// "abcdefgh" (8) is passed to the availability check.
				if (nickname.length() > 8) {
					activity.nicknameInput.setBackgroundResource(R.drawable.register_error_edittext_shape);
					activity.nicknameError.setText(activity.getString(R.string.register_activity_wrong_nickname_length));
					activity.nicknameError.setVisibility(View.VISIBLE);
					return;
				}
				activity.checkNicknameAvailable(nickname);
			}
		} else{
			// Regaining focus resets the field, so the user does not edit with an old error still
			// showing.
			activity.nicknameInput.setBackgroundResource(R.drawable.register_normal_edittext_shape);
			activity.nicknameError.setText("");
			activity.nicknameError.setVisibility(View.GONE);
		}
	}
}
