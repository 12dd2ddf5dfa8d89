/*
 * Handles the follow-up request for extra user data after login. Any parseable JSON reply counts
 * as success: code 0 stores its data object, and other codes store an empty object. It then hides
 * the progress indicator, shows a success toast, sets the wall flag, sets result 6000 with code
 * 6001 and refreshes the user info. Unparseable bodies and network failures hide progress and show
 * a load-failed toast.
 */
package com.privetix.android.activity;

import android.content.Intent;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.UserExtraInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.ad.Logger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoResponseHandler extends AsyncHttpResponseHandler {
	final LoginActivity activity;

	UserInfoResponseHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		super.onSuccess(statusCode, headers, responseBody);
		Logger.info("LoginActivity", responseBody);
		try {
			JSONObject result = new JSONObject(responseBody);
			// optInt returns 0 when code is missing, so a reply without code is treated as
			// success.
			if (result.optInt("code") == 0) {
				PrivetixApplication.userExtraInfo = new UserExtraInfo(result.optJSONObject("data"));
			} else {
				PrivetixApplication.userExtraInfo = new UserExtraInfo(new JSONObject());
			}
			activity.showProgress(false);
			Toast.makeText(activity, activity.getString(R.string.login_activity_success), Toast.LENGTH_SHORT).show();
			PrivetixApplication.setWallConfigured(true);

			Intent data = new Intent();
			data.putExtra("code", 6001);
			// setResult only records the result; the activity is not finished here.
			activity.setResult(6000, data);
			
			activity.refreshUserInfo();
			
		} catch (JSONException e) {
			e.printStackTrace();
			activity.showProgress(false);
			Toast.makeText(activity, activity.getString(R.string.login_activity_load_user_info_fail), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.showProgress(false);
		Toast.makeText(activity, activity.getString(R.string.login_activity_load_user_info_fail), Toast.LENGTH_SHORT).show();
	}

}
