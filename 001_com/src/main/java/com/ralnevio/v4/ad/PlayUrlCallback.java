/*
 * Finishes the zwtype "1" path started by PlayConfirmClickListener. The reply must be a JSON
 * object whose "data" object holds title and url; the video then plays through
 * MediaPlayerLauncher.playVideoWithUrl and the dialog closes. Every failure (missing or null data,
 * a body that does not parse, a non-object data value, or a failed request) hides the progress
 * bar, shows the failure tip and makes the dialog cancelable again so the user can leave.
 */
package com.ralnevio.v4.ad;

import android.view.View;

import com.privetix.android.R;

import org.apache.http.Header;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;

class PlayUrlCallback extends AsyncHttpResponseHandler
{
	/**
	 * Shared with the listener that started the request; the dialog, its view, the tip and the
	 * VideoInfo are all read through it.
	 */
	final PlayConfirmClickListener listener;
	PlayUrlCallback(PlayConfirmClickListener listener)
	{
		this.listener = listener;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String content)
	{
		super.onSuccess(statusCode, headers, content);
		try
		{
			JSONObject jsonObj = new JSONObject(content);
			if(jsonObj.isNull("data"))
			{
				listener.dialogView.findViewById(R.id.pb).setVisibility(View.GONE);
				listener.tipView.setText("获取播放地址失败");
				listener.tipView.setTextColor(0xffff0000);
                listener.dialog.setCancelable(true);
                listener.dialog.setCanceledOnTouchOutside(true);
			}
			else
			{
                JSONObject data = (JSONObject) jsonObj.opt("data");
				if(null == data)
				{
					listener.dialogView.findViewById(R.id.pb).setVisibility(View.GONE);
					listener.tipView.setText("获取播放地址失败");
					listener.tipView.setTextColor(0xffff0000);
                    listener.dialog.setCancelable(true);
                    listener.dialog.setCanceledOnTouchOutside(true);
				}
				else
				{
                    // Absent or null fields become empty strings, so the title is overwritten with
                    // "" and an empty url is still passed on for playing.
                    String title = !data.isNull("title")?data.optString("title"):"";
                    String url = !data.isNull("url")?data.optString("url"):"";
                    listener.info.title = title;
                    // 然后再执行跳转播放页面
                    MediaPlayerLauncher.playVideoWithUrl(listener.context, listener.info, url);
                    listener.dialog.dismiss();
				}
			}
		}
		catch (Exception e)
		{
			listener.dialogView.findViewById(R.id.pb).setVisibility(View.GONE);
			listener.tipView.setText("获取播放地址失败");
			listener.tipView.setTextColor(0xffff0000);
            listener.dialog.setCancelable(true);
            listener.dialog.setCanceledOnTouchOutside(true);
			e.printStackTrace();
		}
	}
	@Override
	public void onFailure(Throwable error, String content)
	{
		super.onFailure(error, content);
		listener.dialogView.findViewById(R.id.pb).setVisibility(View.GONE);
		listener.tipView.setText("获取播放地址失败");
		listener.tipView.setTextColor(0xffff0000);
        listener.dialog.setCancelable(true);
        listener.dialog.setCanceledOnTouchOutside(true);
	}
}
