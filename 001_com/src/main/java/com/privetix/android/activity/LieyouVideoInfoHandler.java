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
  public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString)
  {
    super.onSuccess(paramInt, paramArrayOfHeader, paramString);
    if ((paramString != null) && (!"".equals(paramString)))
      try
      {
        JSONArray localJSONArray = new JSONArray(paramString);
        if (localJSONArray.length() > 0)
        {
          VideoInfo localVideoInfo = new VideoInfo(localJSONArray.getJSONObject(0));
          MediaPlayerLauncher.playVideo(this.lieyouActivity, localVideoInfo);
        }
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
    lieyouActivity.toggleLoading(false);
  }

  @Override
  public void onFailure(Throwable paramThrowable, String paramString)
  {
    super.onFailure(paramThrowable, paramString);
    this.lieyouActivity.toggleLoading(false);
    Toast.makeText(this.lieyouActivity, R.string.annual_reward_activity_request_video_info_fail, Toast.LENGTH_SHORT).show();
  }
}
