/*
 * Handles the server reply to the join request made from VideoDetailActivity3. A parsed code of 0
 * or 8401 opens the activity's add-idol dialog with that code. Any other code, or a transport
 * failure, shows the join-failed toast. Both callbacks re-enable the button passed in, so it is
 * usable again whatever the outcome.
 */
package com.privetix.android.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.privetix.android.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.ad.Logger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AddIdolResponseHandler extends AsyncHttpResponseHandler {
	final VideoDetailActivity3 activity;
	final Context context;
	final String bid;
	final String idolName;
	final View button;

	AddIdolResponseHandler(VideoDetailActivity3 activity, Context context,
			String bid, String idolName, View button) {
		super();
		this.activity = activity;
		this.context = context;
		this.bid = bid;
		this.idolName = idolName;
		this.button = button;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		super.onSuccess(arg0, arg1, arg2);
		Logger.info("VideoDetailActivity3", arg2);
		if (!TextUtils.isEmpty(arg2)) {
			try {
				JSONObject json = new JSONObject(arg2);
				// A missing or non-numeric "code" becomes -2, which falls through to the fail
				// toast.
				int code = json.optInt("code", -2);
				if (code == 0 || code == 8401) {
					// 加入爱斗团成功对话框
					activity.showAddIdolDialog(context, bid, idolName, code);
				} else {
					// 加入爱斗团失败
					Toast.makeText(
							context,
							activity.getString(R.string.video_detail_activity_add_idol_fail),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// Malformed JSON is only logged: no toast is shown, but the button is still
				// re-enabled below.
				e.printStackTrace();
			}
		}
		// Also reached for an empty body and after a parse error.
		button.setEnabled(true);
	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		super.onFailure(arg0, arg1);
		// 加入爱斗团失败
		Toast.makeText(
				context,
				activity.getString(R.string.video_detail_activity_add_idol_fail),
				Toast.LENGTH_SHORT).show();
		button.setEnabled(true);
	}
}
