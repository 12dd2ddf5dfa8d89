/*
 * Checks the password length when the field loses focus and clears the error when it regains
 * focus; unlike the email and nickname listeners, it makes no availability call.
 */
package com.privetix.android.activity;

import android.text.TextUtils;
import android.view.View;

import com.privetix.android.R;

class PasswordFocusListener implements View.OnFocusChangeListener{

	final RegisterActivity activity;
	
	PasswordFocusListener(RegisterActivity registerActivity){
		activity = registerActivity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus){
			String pwd = activity.passwordInput.getText().toString().trim();
			if (!TextUtils.isEmpty(pwd)) {
				// The trimmed length must be 6 to 32: 5 or 33 characters show the error, while 6
				// and 32 pass.
				if (pwd.length() < 6 || pwd.length() > 32) {
					activity.passwordInput.setBackgroundResource(R.drawable.register_error_edittext_shape);
					activity.passwordError.setText(activity.getString(R.string.register_activity_wrong_password_length));
					activity.passwordError.setVisibility(View.VISIBLE);
				}
			}
		} else{
			activity.passwordInput.setBackgroundResource(R.drawable.register_normal_edittext_shape);
			activity.passwordError.setText("");
			activity.passwordError.setVisibility(View.GONE);
		}
	}
}
