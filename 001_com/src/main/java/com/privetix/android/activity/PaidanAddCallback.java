/*
 * Handles the reply to a Paidan add request from VideoDetailActivity_new. A true "code" shows the
 * success text through showPaidanResult with the current user's bid. Otherwise the server's "msg"
 * is trimmed and shown through the same call with false. The view that started the request is
 * re-enabled after success, failure or a parse error.
 */
package com.privetix.android.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.ad.StringUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PaidanAddCallback extends AsyncHttpResponseHandler {
	final VideoDetailActivity_new activity;
	final Context context;
	final View view;
	
	PaidanAddCallback(VideoDetailActivity_new activity2, Context context2, View view2){
		activity = activity2;
		context = context2;
		view = view2;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		super.onSuccess(statusCode, headers, response);
		if(!TextUtils.isEmpty(response)){
			try {
				JSONObject json = new JSONObject(response);
				// optBoolean gives false when "code" is missing, which leads to the error branch.
				boolean code = json.optBoolean("code");
				if(code){
					VideoDetailActivity_new.showPaidanResult(activity, context, PrivetixApplication.currentUserInfo.bid, activity.getString(R.string.video_detail_activity_dialog_add_paidan_success), true);
				}else{
					String msg = json.optString("msg");
					// only the text before the first markup tag is shown
					int i = msg.indexOf("<");
					String errorMsg = null;
					// For example, "Done<br>x" shows "Done" after StringUtils.convert. A message
					// without "<" is shown unconverted.
					if(i != -1){
						errorMsg = msg.substring(0, i);
						errorMsg = StringUtils.convert(errorMsg);
					}else{
						errorMsg = msg;
					}
					VideoDetailActivity_new.showPaidanResult(activity, context, PrivetixApplication.currentUserInfo.bid, errorMsg, false);
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Re-enabling happens outside the try, so an empty body or bad JSON still frees the view.
		view.setEnabled(true);
	}

	@Override
	public void onFailure(Throwable error, String message) {
		super.onFailure(error, message);
		Toast.makeText(context, activity.getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
		view.setEnabled(true);
	}
	
}
