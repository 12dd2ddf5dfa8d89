/*
 * Handles the server reply to an avatar upload from the user-info screen. On success it hides the
 * progress indicator and parses a JSON body with optional code and msg fields. When code is 0 it
 * shows result kind 1 and caches the uploaded bitmap; any other code shows kind 2. Parse errors
 * and network failures also hide progress and show kind 2 with a local message.
 */
package com.privetix.android.activity;

import android.graphics.Bitmap;

import com.privetix.android.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.ad.Logger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadResponseHandler extends AsyncHttpResponseHandler {
	final ModifyUserInfoActivity activity;
	final Bitmap avatar;

	AvatarUploadResponseHandler(ModifyUserInfoActivity activity, Bitmap avatar) {
		this.activity = activity;
		this.avatar = avatar;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String content) {
		super.onSuccess(arg0, arg1, content);

		Logger.info("ModifyUserInfoActivity", content);

		activity.showProgress(false);
		try {
			JSONObject jsonObject = new JSONObject(content);
			// A missing code counts as -1, so a body without it is treated as a failure.
			int code = jsonObject.isNull("code") ? -1 : jsonObject.getInt("code");
			String msg = jsonObject.isNull("msg") ? activity.getResources().getString(R.string.modify_notice_upload_success) : jsonObject.getString("msg");
			if (code == 0) {
				activity.resultView.showResult(1, msg);

				// The bitmap is cached only after the server confirms the upload with code 0.
				activity.saveHeadImageCache(avatar);

			} else {
				activity.resultView.showResult(2, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			String msg = activity.getResources().getString(R.string.modify_notice_result_data_error);
			activity.resultView.showResult(2, msg);
		}
	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		super.onFailure(arg0, arg1);
		activity.showProgress(false);
		String msg = activity.getResources().getString(R.string.modify_notice_network_error);
		activity.resultView.showResult(2, msg);
	}

}
