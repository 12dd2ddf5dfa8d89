/*
 * Handles the reply to posting a comment or a reply from the video detail screen. A JSON code of 0
 * shows a success toast, inserts the returned comment at the top of commentList and resets the
 * input text, hint and button label. It also logs a COMMENT analytics event when AdSwitch.enabled
 * is set. Any other code shows the server's msg. Transport failures only reach the base handler,
 * so the user sees no toast for them.
 */
package com.privetix.android.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.entity.CommentInfo;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.adapter.VideoDetailListAdapter;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PostCommentResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final VideoDetailActivity_new activity;
    /**
     * Empty or null for a new comment; otherwise the post was a reply, and success also clears the
     * checked item through inputPanel.
     */
    final String replyId;
    final Context context;
    final VideoDetailListAdapter inputPanel;
    final String videoId;
    final String videoTitle;

    PostCommentResponseHandler(VideoDetailActivity_new activity, String replyId, Context context, VideoDetailListAdapter inputPanel, String videoId, String videoTitle) {
        super();
        this.activity = activity;
        this.replyId = replyId;
        this.context = context;
        this.inputPanel = inputPanel;
        this.videoId = videoId;
        this.videoTitle = videoTitle;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);
        Logger.info("VideoDetailActivity_new", content);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                // A missing code becomes -1 and is shown as a failure with the reply's msg, which
                // optString gives as an empty string when absent.
                int code = json.optInt("code", -1);
                if (0 == code) {
                    if (TextUtils.isEmpty(replyId)) {
                        Toast.makeText(context, activity.getString(R.string.video_detail_activity_comment_success), Toast.LENGTH_SHORT).show();
                    } else {
                        inputPanel.clearChecked();
                        Toast.makeText(context, activity.getString(R.string.video_detail_activity_reply_success), Toast.LENGTH_SHORT).show();
                    }
                    // The comment is built from the reply's "data" object and put at index 0,
                    // ahead of all older comments.
                    CommentInfo comment = new CommentInfo(json.optJSONObject("data"));
                    activity.commentList.add(0, comment);
                    activity.commentInput.setText("");
                    activity.commentInput.setHint(activity.getString(R.string.video_detail_activity_comment_hint));
                    activity.commentButton.setText(activity.getString(R.string.video_detail_activity_btn_comment));
                    // The analytics step has its own try, so any exception there is printed and
                    // leaves the added comment and the cleared input in place.
                    try {
                        if (com.ralnevio.v4.ads.AdSwitch.enabled) {
                            HashMap<String, String> args = new HashMap<String, String>();
                            args.put("video_id", videoId);
                            args.put("video_title", videoTitle);
                            args.put("bid", com.privetix.android.base.PrivetixApplication.currentUserInfo.bid);
                            args.put("divice_id", com.ralnevio.v4.ad.DeviceUtils.getDeviceId(activity));
                            com.umeng.analytics.MobclickAgent.onEvent(activity, "COMMENT", args);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, json.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
