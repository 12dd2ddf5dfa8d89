/*
 * Handles the reply to sending flowers for the current video. A JSON code of 0 adds the server's
 * flower_add to the activity's count and confirms with a toast naming flowerCount. Codes 7500,
 * 7501, 7505 and 7506 each map to their own failure string. Any other code, or a transport
 * failure, shows the generic failure string. Empty content or a parse error gives no toast.
 */
package com.privetix.android.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.privetix.android.R;
import com.ralnevio.v4.ad.Logger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SendFlowerResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final VideoDetailActivity_new activity;
    final Context context;
    /**
     * The amount the user asked to send, kept as text only for the success message; the count
     * actually added comes from the server.
     */
    final String flowerCount;

    SendFlowerResponseHandler(VideoDetailActivity_new activity, Context context, String flowerCount) {
        super();
        this.activity = activity;
        this.context = context;
        this.flowerCount = flowerCount;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Toast.makeText(context, activity.getString(R.string.video_detail_activity_send_flower_fail_other), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);
        if (!TextUtils.isEmpty(content)) {
            Logger.info("VideoDetailActivity_new", content);
            try {
                JSONObject json = new JSONObject(content);
                // A missing code becomes -1, which falls through to the generic failure toast.
                int code = json.optInt("code", -1);
                if (0 == code) {
                    // flower_add defaults to 0 when absent, so addFlowerCount then receives 0
                    // while the toast still names flowerCount.
                    int flowerAdd = json.optInt("flower_add");
                    activity.addFlowerCount(flowerAdd);
                    Toast.makeText(context, "成功赠送" + flowerCount + "朵鲜花", Toast.LENGTH_SHORT).show();
                } else if (code == 7501) {
                    Toast.makeText(context, activity.getString(R.string.video_detail_activity_send_flower_fail_7501), Toast.LENGTH_SHORT).show();
                } else if (code == 7500) {
                    Toast.makeText(context, activity.getString(R.string.video_detail_activity_send_flower_fail_7500), Toast.LENGTH_SHORT).show();
                } else if (code == 7505) {
                    Toast.makeText(context, activity.getString(R.string.video_detail_activity_send_flower_fail_7505), Toast.LENGTH_SHORT).show();
                } else if (code == 7506) {
                    Toast.makeText(context, activity.getString(R.string.video_detail_activity_send_flower_fail_7506), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, activity.getString(R.string.video_detail_activity_send_flower_fail_other), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
