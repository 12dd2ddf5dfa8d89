/*
 * Follows the same flow as the QQ login button, but for registration: it sets the login flag in
 * the QQ_LOGIN preferences, opens the registration web view with request code 201 and dismisses
 * the dialog.
 */
package com.privetix.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class RegisterClickListener implements android.view.View.OnClickListener {
	final LoginActivity activity;
	final Dialog dialog;

	RegisterClickListener(LoginActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences preferences = activity.getSharedPreferences("QQ_LOGIN", Context.MODE_PRIVATE);
		preferences.edit().putBoolean("loggin_flag", true).commit();
		Intent nIntent = new Intent(activity, RegisterWebViewActivity.class);
		activity.startActivityForResult(nIntent, 201);
		dialog.dismiss();
	}

}
