/*
 * Interprets the server's reply to a flower send. Code 0 adds the returned flower_add value to the
 * adapter's count and shows a success toast built with nickname. Codes 7500, 7501, 7505 and 7506
 * each show their own string resource. Every other code, a body that is not JSON, and a network
 * failure all show the generic failure message. An empty body shows nothing.
 */
package com.privetix.android.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.privetix.android.R;
import com.ralnevio.v4.adapter.VideoDetailAdapter2;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.ad.Logger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FlowerSendResponseHandler extends AsyncHttpResponseHandler {
	final VideoDetailActivity3 activity;
	final VideoDetailAdapter2 adapter;
	final Context context;
	final String nickname;

	FlowerSendResponseHandler(VideoDetailActivity3 activity,
			VideoDetailAdapter2 adapter, Context context, String nickname) {
		super();
		this.activity = activity;
		this.adapter = adapter;
		this.context = context;
		this.nickname = nickname;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		super.onSuccess(arg0, arg1, arg2);
		if (!TextUtils.isEmpty(arg2)) {
			Logger.info("VideoDetailActivity3", arg2);
			try {
				JSONObject json = new JSONObject(arg2);
				// A missing or non-numeric code becomes -1 and ends in the generic failure branch.
				int code = json.optInt("code", -1);
				if (code == 0) {
					// A missing flower_add gives 0, so the adapter count stays the same while the
					// success toast still shows.
					int nFlowers = json.optInt("flower_add");
					adapter.addFlowerCount(nFlowers);
					// 鲜花赠送成功提示
					Toast.makeText(context, "成功赠送" + nickname + "朵鲜花",
							Toast.LENGTH_SHORT).show();
				} else if (code == 7501) {
					Toast.makeText(
							context,
							activity.getString(R.string.video_detail_activity_send_flower_fail_7501),
							Toast.LENGTH_SHORT).show();
				} else if (code == 7500) {
					Toast.makeText(
							context,
							activity.getString(R.string.video_detail_activity_send_flower_fail_7500),
							Toast.LENGTH_SHORT).show();
				} else if (code == 7505) {
					Toast.makeText(
							context,
							activity.getString(R.string.video_detail_activity_send_flower_fail_7505),
							Toast.LENGTH_SHORT).show();
				} else if (code == 7506) {
					Toast.makeText(
							context,
							activity.getString(R.string.video_detail_activity_send_flower_fail_7506),
							Toast.LENGTH_SHORT).show();
				} else {
					// 鲜花赠送失败
					Toast.makeText(
							context,
							activity.getString(R.string.video_detail_activity_send_flower_fail_other),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// A body that cannot be parsed still tells the user the send failed, after logging
				// the trace.
				e.printStackTrace();
				// 鲜花赠送失败
				Toast.makeText(
						context,
						activity.getString(R.string.video_detail_activity_send_flower_fail_other),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		super.onFailure(arg0, arg1);
		// 鲜花赠送失败
		Toast.makeText(
				context,
				activity.getString(R.string.video_detail_activity_send_flower_fail_other),
				Toast.LENGTH_SHORT).show();
	}
}
