/*
 * Handles the reward lookup reply for VideoDetailActivity_new. Code 0 reads "money" from "data"
 * and "club" from the top level, then opens the reward dialog for the current video's id and bid.
 * Any other code, or a failed request, shows the same failure toast.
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

class RewardCallback extends AsyncHttpResponseHandler {
	final VideoDetailActivity_new activity;
	final Context context;
	final View view;
	
	RewardCallback(VideoDetailActivity_new activity2, Context context2, View view2){
		activity = activity2;
		context = context2;
		view = view2;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		super.onSuccess(statusCode, headers, response);
		if(!TextUtils.isEmpty(response)){
			Logger.info("VideoDetailActivity_new", response);
			try {
				JSONObject json = new JSONObject(response);
				// A missing "code" reads as -1, which counts as failure.
				int code = json.optInt("code", -1);
				if(code == 0){
					JSONObject data = json.optJSONObject("data");
					String amount = data.optString("money");
					// club comes from the outer object, not from data; a missing value reads as 0.
					int isClub = json.optInt("club");
					
					activity.showRewardDialog(context, amount, activity.videoInfo.id, activity.videoInfo.bid, isClub);
				}else{
					Toast.makeText(context, activity.getString(R.string.video_detail_activity_get_reward_fail), Toast.LENGTH_SHORT).show();
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The triggering view is re-enabled on every success path, including empty or unparsable
		// bodies.
		view.setEnabled(true);
	}

	@Override
	public void onFailure(Throwable error, String message) {
		super.onFailure(error, message);
		Toast.makeText(context, activity.getString(R.string.video_detail_activity_get_reward_fail), Toast.LENGTH_SHORT).show();
		view.setEnabled(true);
	}
	
}
