/*
 * Processes the server reply after a comment or reply is posted from VideoDetailActivity3. A reply
 * with code 0 puts a CommentInfo built from its "data" object at the top of the activity's
 * commentList, clears the input field, and resets its hint and the button label. When
 * AdSwitch.enabled is set, it also sends a COMMENT analytics event with the video id, title, user
 * bid and device id. Any other code shows the server's "msg" text as a toast.
 */
package com.privetix.android.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.CommentInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ads.AdSwitch;
import com.ralnevio.v4.adapter.VideoDetailAdapter2;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CommentPostHandler extends AsyncHttpResponseHandler {
	final VideoDetailActivity3 activity;
	final String replyToId;
	final Context context;
	final VideoDetailAdapter2 commentPanel;
	final String videoId;
	final String videoTitle;
	
	CommentPostHandler(VideoDetailActivity3 activity2,
					   String replyToId2,
					   Context context2,
					   VideoDetailAdapter2 commentPanel2,
					   String videoId2,
					   String videoTitle2){
		activity = activity2;
		replyToId = replyToId2;
		context = context2;
		commentPanel = commentPanel2;
		videoId = videoId2;
		videoTitle = videoTitle2;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response){
		super.onSuccess(statusCode, headers, response);
		Logger.info("VideoDetailActivity3", response);
		if(!TextUtils.isEmpty(response)){
			try {
				JSONObject json = new JSONObject(response);
				// A reply without a "code" field reads as -1 and takes the failure branch.
				int code = json.optInt("code", -1);
				if(code == 0){
					//评论发表成功
					if(TextUtils.isEmpty(replyToId)){
						Toast.makeText(context, activity.getString(R.string.video_detail_activity_comment_success), Toast.LENGTH_SHORT).show();
					}else{
						commentPanel.clearChecked();
						Toast.makeText(context, activity.getString(R.string.video_detail_activity_reply_success), Toast.LENGTH_SHORT).show();
					}
					JSONObject data = json.optJSONObject("data");
					CommentInfo comment = new CommentInfo(data);
					// Index 0 places the new comment first, ahead of the ones loaded from the
					// list.
					activity.commentList.add(0,comment);
					activity.commentInput.setText("");
					activity.commentInput.setHint(activity.getString(R.string.video_detail_activity_comment_hint));
					activity.commentButton.setText(activity.getString(R.string.video_detail_activity_btn_comment));
					
					// Analytics errors are caught here so they cannot escape after the UI updates
					// above.
					try {
						if(AdSwitch.enabled){
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("video_id", videoId);
							map.put("video_title", videoTitle);
							map.put("bid", PrivetixApplication.currentUserInfo.bid);
							map.put("divice_id", DeviceUtils.getDeviceId(activity));
							MobclickAgent.onEvent(activity, "COMMENT", map);//评论统计
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					//评论失败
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
	}
	
}
