/*
 * Handles the video info request for LieyouActivity: the first object of a JSON array response
 * becomes a VideoInfo, which is played through MediaPlayerLauncher. Every response ends the
 * loading indicator, and only a failed request shows a toast.
 */
package com.privetix.android.activity;

import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.entity.VideoInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.ad.MediaPlayerLauncher;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

class LieyouVideoInfoHandler extends AsyncHttpResponseHandler
{
  final LieyouActivity lieyouActivity;

  LieyouVideoInfoHandler(LieyouActivity lieyouActivity)
  {
    this.lieyouActivity = lieyouActivity;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, String content)
  {
    super.onSuccess(statusCode, headers, content);
    if ((content != null) && (!"".equals(content)))
      try
      {
        JSONArray array = new JSONArray(content);
        // An empty array, an empty body or bad JSON plays nothing and shows no message; the
        // loading indicator is still hidden below.
        if (array.length() > 0)
        {
          VideoInfo videoInfo = new VideoInfo(array.getJSONObject(0));
          MediaPlayerLauncher.playVideo(this.lieyouActivity, videoInfo);
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    lieyouActivity.toggleLoading(false);
  }

  @Override
  public void onFailure(Throwable error, String content)
  {
    super.onFailure(error, content);
    this.lieyouActivity.toggleLoading(false);
    Toast.makeText(this.lieyouActivity, R.string.annual_reward_activity_request_video_info_fail, Toast.LENGTH_SHORT).show();
  }
}
