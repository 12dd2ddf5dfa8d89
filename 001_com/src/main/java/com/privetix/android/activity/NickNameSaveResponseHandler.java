/*
 * Handles the server reply to a nickname change. It hides the progress indicator and parses code
 * and msg from the JSON body. On code 0 it updates the in-memory user's nickname and finishes the
 * activity with RESULT_OK, passing type 1 and the message to the caller. Other codes show the msg
 * as a toast, while parse errors and network failures show local error notices.
 */
package com.privetix.android.activity;

import android.app.Activity;
import android.content.Intent;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.ad.Logger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class NickNameSaveResponseHandler extends AsyncHttpResponseHandler {
	final ModifyUserInfoNickNameActivity activity;
	final String nickName;

	NickNameSaveResponseHandler(ModifyUserInfoNickNameActivity activity, String nickName) {
		this.activity = activity;
		this.nickName = nickName;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String content) {
		super.onSuccess(arg0, arg1, content);

		activity.showProgress(false);
		Logger.info("ModifyUserInfoNickNameActivity", content);
		try {
			JSONObject jsonObject = new JSONObject(content);
			// A missing code becomes -1 and a missing msg falls back to the local modify-failure
			// text, so a bare {} shows that text as a toast.
			int code = jsonObject.isNull("code") ? -1 : jsonObject.getInt("code");
			String msg = jsonObject.isNull("msg") ? activity.getResources().getString(R.string.modify_notice_modify_failure) : jsonObject.getString("msg");
			if (code == 0) {
				// Only the in-memory copy changes, and only after the server accepts the new name.
				PrivetixApplication.currentUserInfo.nickname = nickName;

				Intent data = new Intent();
				data.putExtra("type", 1);
				data.putExtra("content", msg);
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
			} else {
				activity.showToast(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();

			activity.showToast(R.string.modify_notice_result_data_error);
		}
	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		super.onFailure(arg0, arg1);
		activity.showToast(R.string.modify_notice_network_error);
		activity.showProgress(false);
	}

}
