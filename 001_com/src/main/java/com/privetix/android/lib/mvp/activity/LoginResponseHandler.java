/*
 * Handles LoginActivity's account login reply through the async HTTP client. Code 0 stores the
 * account and user info and reports success, while code 25 and other codes show a message. A
 * transport failure shows a request-failure message.
 */
package com.privetix.android.lib.mvp.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.entity.UserInfo;
import com.ralnevio.v4.common.AppConfig;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.ad.SignatureEncoder;
import com.ralnevio.v4.ad.Logger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends AsyncHttpResponseHandler {
	
	LoginResponseHandler(LoginActivity activity, Context context,
			String username, String password) {
		super();
		this.activity = activity;
		this.context = context;
		this.username = username;
		this.password = password;
	}

	final LoginActivity activity;
	final Context context;
	final String username;
	final String password;

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		Logger.info(activity.logTag, content);
		// An empty body skips parsing entirely, so nothing on this path updates the loading state
		// or shows a message.
		boolean isNeedLoadData = TextUtils.isEmpty(content) ? true : false;
		try {
			if (!isNeedLoadData) {
				JSONObject jb = new JSONObject(content);
				// A missing or null code becomes -1 and falls to the default branch.
				int code = jb.isNull("code") ? -1 : jb.getInt("code");
				switch (code) {
				case 0:// 登录成功
					// The password is stored as its MD5 (SignatureEncoder), from the platform-default
					// charset bytes.
					activity.saveAccount(context, username, SignatureEncoder
							.encode(password.getBytes()));
					activity.usernameInput.setText("");
					activity.passwordInput.setText("");
					// getJSONObject throws if "user" is absent; by then the account is already
					// saved and the inputs cleared, and the catch below runs.
					AppConfig.userInfo = new UserInfo(jb.getJSONObject("user"));
					activity.refreshUserView();
					AppConfig.setDebugMode(true);
					// Passes the nickname and bid from the new UserInfo along with
					// AppConfig.userNickname.
					activity.onLoginSuccess(context, AppConfig.userInfo.nickname, AppConfig.userInfo.bid, AppConfig.userNickname);
					break;
				case 25:
					activity.setLoginLoading(false);
					Toast.makeText(context,
							activity.getString(R.string.slidingmenu_login_fail_times),
							Toast.LENGTH_SHORT).show();
					break;
				default:
					activity.setLoginLoading(false);
					// The server's msg is shown when present; otherwise the fixed fallback text is
					// shown.
					String errMsg = jb.isNull("msg") ? "登录失败" : jb
							.getString("msg");
					Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
					break;
				}
			}
		} catch (JSONException e) {
			// A malformed body is logged; loading is turned off and a generic message is shown.
			e.printStackTrace();
			activity.setLoginLoading(false);
			Toast.makeText(
					context,
					activity.getString(R.string.slidingmenu_login_request_fail),
					Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// Network and HTTP errors arrive here instead of onSuccess; the superclass call runs
		// first.
		activity.setLoginLoading(false);
		Toast.makeText(
				context,
				activity.getString(R.string.slidingmenu_login_request_fail),
				Toast.LENGTH_SHORT).show();
	}
}
