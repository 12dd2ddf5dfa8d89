/*
 * Applies the outcome of sending a reward of the given amount. On code 0, the amount is subtracted
 * from the cached coin balance, onRewardSent is called, a toast confirms the reward, and any
 * "comment" object in the reply is put first in commentList. Otherwise the server's "msg" is
 * shown; a failed request shows a fixed failure toast.
 */
package com.privetix.android.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.CommentInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.ad.Logger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RewardSubmitCallback extends AsyncHttpResponseHandler {
	final VideoDetailActivity_new activity;
	final String amount;
	final Context context;
	
	RewardSubmitCallback(VideoDetailActivity_new activity2, String amount2, Context context2){
		activity = activity2;
		amount = amount2;
		context = context2;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		super.onSuccess(statusCode, headers, response);
		Logger.info("VideoDetailActivity_new", response);
		if(!TextUtils.isEmpty(response)){
			try {
				JSONObject json = new JSONObject(response);
				int code = json.optInt("code", -1);
				boolean payContinue = json.optBoolean("payContinue");
				if(code == 0){
					// Both values are parsed as integers and the result is stored back as a
					// string, so a balance of "500" after sending "100" becomes "400".
					PrivetixApplication.userExtraInfo.coinBalance = String.valueOf(Integer.valueOf(PrivetixApplication.userExtraInfo.coinBalance) - Integer.valueOf(amount));
					activity.onRewardSent(Integer.valueOf(amount));
					// payContinue only selects the longer toast, which also says the user became a
					// loyal fan.
					if(payContinue){
						Toast.makeText(context, "成功打赏" + amount + "金币，你已成为作者的铁粉！", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(context, "成功打赏" + amount + "金币！", Toast.LENGTH_SHORT).show();
					}
					
					JSONObject comment = json.optJSONObject("comment");
					// The comment is added only when the list already holds entries, so an empty
					// list stays empty.
					if(activity.commentList.size() > 0 && comment != null){
						CommentInfo commentInfo = new CommentInfo(comment);
						activity.commentList.add(0, commentInfo);
					}
				}else{
					String msg = json.optString("msg");
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String message) {
		super.onFailure(error, message);
		Toast.makeText(context, activity.getString(R.string.video_detail_activity_send_reward_fail), Toast.LENGTH_SHORT).show();
	}
	
}
