/*
 * Handles the server reply to an email and password login. A code-0 JSON body saves the account
 * with an encoded password, clears the inputs, syncs cookies, stores the user and VIP level in
 * application-wide fields, reports the login and hands off to the activity's success handler. Code
 * 25 shows a too-many-attempts message. Other codes show the server's msg or a default text, and
 * bad JSON and network failures show the request-failed message. Every failure path hides the
 * progress indicator; the success path does not hide it here.
 */
package com.privetix.android.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.UserInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ad.SignatureEncoder;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends AsyncHttpResponseHandler {
	final LoginActivity activity;
	final Context context;
	final String username;
	final String password;

	LoginResponseHandler(LoginActivity activity, Context context, String username, String password) {
		this.activity = activity;
		this.context = context;
		this.username = username;
		this.password = password;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		super.onSuccess(statusCode, headers, responseBody);
		Logger.info("LoginActivity", responseBody);
		// An empty body hides the progress indicator, shows the request-failed message and returns.
		if (TextUtils.isEmpty(responseBody)) {
			activity.showProgress(false);
			Toast.makeText(context, activity.getString(R.string.slidingmenu_login_request_fail), Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			JSONObject json = new JSONObject(responseBody);
			// Code defaults to -1 when absent, which sends the reply to the generic failure
			// branch.
			int code = -1;
			if (!json.isNull("code")) {
				code = json.getInt("code");
			}
			if (code == 0) {
				// getJSONObject throws when user is missing, so a code-0 reply without it goes to
				// the JSONException branch before any account data is saved.
				JSONObject user = json.getJSONObject("user");
				// The password is stored only in encoded form, as produced by SignatureEncoder
				// from its bytes.
				activity.saveAccount(context, username, SignatureEncoder.encode(password.getBytes()));
				activity.emailInput.setText("");
				activity.passwordInput.setText("");
				
				activity.syncCookies(context, "videosite.example");

				// 保存登录用户信息
				PrivetixApplication.currentUserInfo = new UserInfo(user);

				PrivetixApplication.vipLevel = activity.getWvpSuffix(activity);
				activity.reportLogin();
				PrivetixApplication.setWallConfigured(true);
				
				PrivetixApplication.needRelogin = false;
				
				// Reads currentUserInfo and vipLevel, which are assigned just above, so those
				// assignments must come first.
				activity.handleLoginSuccess(context, PrivetixApplication.currentUserInfo.nickname, PrivetixApplication.currentUserInfo.bid,
						PrivetixApplication.vipLevel);

			} else if (code == 25) {
				// Code 25 shows its own local message rather than the server's msg.
				activity.showProgress(false);
				Toast.makeText(context, activity.getString(R.string.slidingmenu_login_fail_times), Toast.LENGTH_SHORT).show();
			} else {
				activity.showProgress(false);
				// This default text is used only when the reply carries no msg.
				String msg = "登录失败";
				if (!json.isNull("msg")) {
					msg = json.getString("msg");
				}
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.showProgress(false);
			Toast.makeText(context, activity.getString(R.string.slidingmenu_login_request_fail), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.showProgress(false);
		Toast.makeText(context, activity.getString(R.string.slidingmenu_login_request_fail), Toast.LENGTH_SHORT).show();
	}

}
