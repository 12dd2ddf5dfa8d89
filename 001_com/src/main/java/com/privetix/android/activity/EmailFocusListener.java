/*
 * Checks the registration email field when it loses focus, and clears its error state when it
 * regains focus.
 */
package com.privetix.android.activity;

import android.text.TextUtils;
import android.view.View;

import com.privetix.android.R;
import com.ralnevio.v4.ad.Validator;

class EmailFocusListener implements View.OnFocusChangeListener{
	
	final RegisterActivity activity;
	
	EmailFocusListener(RegisterActivity registerActivity){
		activity = registerActivity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus){
			String email = activity.emailInput.getText().toString().trim();
			// Empty input is skipped, so no error appears until the user has typed something.
			if (!TextUtils.isEmpty(email)) {
				boolean emailFormat = Validator.isValidEmail(email);
				if (!emailFormat) {
					activity.emailInput.setBackgroundResource(R.drawable.register_error_edittext_shape);
					activity.emailError.setText(activity.getString(R.string.register_activity_wrong_email_format));
					activity.emailError.setVisibility(View.VISIBLE);
					// Returning here skips the availability check, which runs only for well-formed
					// addresses.
					return;
				}
				activity.checkEmailAvailable(email);
			}
		} else{
			// Regaining focus always puts the field back to its normal look and hides any earlier
			// error.
			activity.emailInput.setBackgroundResource(R.drawable.register_normal_edittext_shape);
			activity.emailError.setText("");
			activity.emailError.setVisibility(View.GONE);
		}
	}
}
