/*
 * Starts QQ login from the login dialog. It records a login flag in the QQ_LOGIN preferences,
 * opens a web view on the site's QQ redirect login page with request code 201, and then dismisses
 * the dialog.
 */
package com.privetix.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.privetix.android.R;

class QqLoginClickListener implements android.view.View.OnClickListener {
	final LoginActivity activity;
	final Dialog dialog;

	QqLoginClickListener(LoginActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences preferences = activity.getSharedPreferences("QQ_LOGIN", Context.MODE_PRIVATE);
		// commit writes the flag synchronously, so it is stored before the web view activity
		// starts.
		preferences.edit().putBoolean("loggin_flag", true).commit();
		Intent nIntent = new Intent(activity, WebViewActivity.class);
		nIntent.putExtra("baseUrl", "http://m.videosite.example/login.php?action=todirect&refURL=http://m.videosite.example/mobile/login.php?action=qqstatus");
		nIntent.putExtra("title", activity.getString(R.string.webview_normal_activity_qq_login));
		activity.startActivityForResult(nIntent, 201);
		dialog.dismiss();
	}

}
