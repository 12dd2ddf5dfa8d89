/*
 * Handles the HTTP reply to a follow request made from the video detail screen. A reply whose JSON
 * code is 0 or 8401 is passed with the bid and nickname to the activity's onAddIdolResult. Any
 * other code, or a transport failure, shows the add-idol failure toast. Both callbacks re-enable
 * followButton at the end, even after a JSON parse error, so the button is usable again whatever
 * the reply.
 */
package com.privetix.android.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.privetix.android.R;
import com.ralnevio.v4.ad.Logger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AddIdolResponseHandler2 extends com.loopj.android.http.AsyncHttpResponseHandler {
    final VideoDetailActivity_new activity;
    final Context context;
    final String bid;
    final String nickname;
    final View followButton;

    AddIdolResponseHandler2(VideoDetailActivity_new activity, Context context, String bid, String nickname, View followButton) {
        super();
        this.activity = activity;
        this.context = context;
        this.bid = bid;
        this.nickname = nickname;
        this.followButton = followButton;
    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
        Toast.makeText(context, activity.getString(R.string.video_detail_activity_add_idol_fail), Toast.LENGTH_SHORT).show();
        followButton.setEnabled(true);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);
        Logger.info("VideoDetailActivity_new", content);
        // Null or empty content skips parsing and shows no toast; only the button is re-enabled.
        if (!TextUtils.isEmpty(content)) {
            try {
                // A missing code falls back to -2, which matches neither accepted code and so
                // leads to the failure toast.
                int code = new JSONObject(content).optInt("code", -2);
                if (code == 0 || code == 8401) {
                    activity.onAddIdolResult(context, bid, nickname, code);
                } else {
                    Toast.makeText(context, activity.getString(R.string.video_detail_activity_add_idol_fail), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        followButton.setEnabled(true);
    }
}
