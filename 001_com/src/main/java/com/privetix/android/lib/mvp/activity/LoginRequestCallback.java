/*
 * Finishes LoginActivity after the login request returns. A returned response stores the user's
 * extra info globally, marks the app as logged in and returns result 6000 with extra code 6001 to
 * the caller.
 */
package com.privetix.android.lib.mvp.activity;

import android.content.Intent;
import android.widget.Toast;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.entity.UserExtraInfo;
import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class LoginRequestCallback implements HttpGetUtil.HttpCallback {
	
	LoginRequestCallback(LoginActivity activity) {
		this.activity = activity;
	}

	final LoginActivity activity;
	
	@Override
	public void onResponse(int status, String returnStr) {
		if(status == AppConfig.RESULT_OK) {				
			Logger.info(activity.logTag, returnStr);
			try {
				JSONObject jb = new JSONObject(returnStr);
				// optInt gives 0 when "code" is missing or not numeric, so such a body counts as
				// success.
				int code = jb.optInt("code");
				if (code == 0) {
					AppConfig.userExtraInfo = new UserExtraInfo(jb.optJSONObject("data"));
				} else {
					// Any other code still logs in, with extra info built from an empty object.
					AppConfig.userExtraInfo = new UserExtraInfo(new JSONObject());
				}
				AppConfig.setDebugMode(true);
				AppConfig.isLoggedIn = true;
				Intent data = new Intent();
				data.putExtra("code", 6001);
				activity.setResult(6000, data);
				
				Toast.makeText(activity, R.string.login_activity_success, Toast.LENGTH_SHORT).show();
				activity.loadingDialog.dismiss();
				activity.finish();
			} catch (JSONException e) {
				// Only unparsable JSON keeps the activity open; a status that is neither OK nor
				// ERROR does nothing.
				e.printStackTrace();
				Toast.makeText(activity, R.string.login_activity_fail ,Toast.LENGTH_SHORT).show();
				activity.loadingDialog.dismiss();
			}
		} else if(status == AppConfig.RESULT_ERROR) {
			Toast.makeText(activity, R.string.login_activity_fail ,Toast.LENGTH_SHORT).show();
			activity.loadingDialog.dismiss();
		}
	}
}
