/*
 * Applies the server's reply to a reward payment. On code 0 it lowers the cached coin balance by
 * amount and adds amount to the adapter's reward count. It shows a toast worded by payContinue
 * and, if comments are already loaded, puts the returned comment at the head of the activity's
 * list. Any other code shows the server's msg text, and a network failure shows a fixed failure
 * string.
 */
package com.privetix.android.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.CommentInfo;
import com.ralnevio.v4.adapter.VideoDetailAdapter2;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.ad.Logger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RewardResponseHandler2 extends AsyncHttpResponseHandler {
	final VideoDetailActivity3 activity;

	final String amount;

	final VideoDetailAdapter2 adapter;

	final Context context;

	RewardResponseHandler2(VideoDetailActivity3 activity, String amount,
			VideoDetailAdapter2 adapter, Context context) {
		super();
		this.activity = activity;
		this.amount = amount;
		this.adapter = adapter;
		this.context = context;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		Logger.info("VideoDetailActivity3", content);
		try {
			if (!TextUtils.isEmpty(content)) {
				JSONObject json = new JSONObject(content);
				// A missing or non-numeric code becomes -1 and is treated as a failure.
				int code = json.optInt("code", -1);
				boolean payContinue = json.optBoolean("payContinue");
				if (code == 0) {
					// Both balance and amount are strings parsed as ints: a balance of "120" less
					// "20" is stored as "100".
					PrivetixApplication.userExtraInfo.coinBalance = String
							.valueOf(Integer
									.valueOf(PrivetixApplication.userExtraInfo.coinBalance)
									- Integer.valueOf(amount));
					adapter.addRewardCount(Integer.valueOf(amount));
					if (payContinue)
						Toast.makeText(context,
								"成功打赏" + amount + "爱拍币，你已成为作者的铁粉！",
								Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(context,
								"成功打赏" + amount + "爱拍币！",
								Toast.LENGTH_SHORT).show();
					JSONObject comment = json.optJSONObject("comment");
					// Only added when the list already holds comments, so an empty list stays
					// empty.
					if (activity.commentList.size() > 0 && comment != null) {
						CommentInfo info = new CommentInfo(comment);
						activity.commentList.add(0, info);
					}
				} else {
					// Shows an empty toast text when msg is absent.
					String msg = json.optString("msg");
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			// Malformed JSON is only logged; the user sees no toast.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		Toast.makeText(
				context,
				activity.getString(R.string.video_detail_activity_send_reward_fail),
				Toast.LENGTH_SHORT).show();
	}
}
