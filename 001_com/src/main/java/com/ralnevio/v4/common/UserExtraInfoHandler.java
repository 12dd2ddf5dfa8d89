/*
 * Loads the user's extra profile into AppConfig.userExtraInfo. Server code 0 builds it from the
 * data object and calls the owner's loginListener with 2; any other code installs an empty one.
 */
package com.ralnevio.v4.common;

import com.privetix.android.lib.mvp.entity.UserExtraInfo;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import com.ralnevio.v4.ad.Logger;

class UserExtraInfoHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final UserInfoUtils owner;

	UserExtraInfoHandler(UserInfoUtils owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		Logger.info(UserInfoUtils.TAG, content);
		try {
			JSONObject json = new JSONObject(content);
			// optInt returns 0 when code is missing, so a body without a code counts as success.
			int code = json.optInt("code");
			if (code == 0) {
				AppConfig.userExtraInfo = new UserExtraInfo(json.optJSONObject("data"));
				if (owner.loginListener != null) {
					owner.loginListener.onLoggedIn(2);
				}
			} else {
				AppConfig.userExtraInfo = new UserExtraInfo(new JSONObject());
			}
			// Runs after either branch, but it is skipped when the body is not JSON, which also
			// leaves userExtraInfo unchanged.
			AppConfig.setDebugMode(true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		Logger.warning(UserInfoUtils.TAG, "requestUserExtraInfo failed");
	}
}
