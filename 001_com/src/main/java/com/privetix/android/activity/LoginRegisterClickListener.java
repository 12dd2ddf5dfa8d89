/*
 * Opens the registration web view from the login screen, using request code 201 so the login
 * activity gets the result back.
 */
package com.privetix.android.activity;

import android.content.Intent;
import android.view.View;

class LoginRegisterClickListener implements android.view.View.OnClickListener {
	final LoginActivity activity;

	LoginRegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, RegisterWebViewActivity.class);
		activity.startActivityForResult(i, 201);
	}

}
