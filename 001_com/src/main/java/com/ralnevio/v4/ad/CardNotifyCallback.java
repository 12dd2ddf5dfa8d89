/*
 * Handles the card-lookup reply for MediaPlayerLauncher.loadCardAndPlayOrWeb. A parsed VideoInfo
 * goes to playVideoOrWeb with the stored openInWeb flag. An unparsable body or a failed request is
 * reported to the user with a toast.
 */
package com.ralnevio.v4.ad;

import android.app.Activity;
import android.content.Context;

import com.privetix.android.entity.VideoInfo;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

final class CardNotifyCallback extends AsyncHttpResponseHandler
{
	final boolean openInWeb;
	final Context context;
	CardNotifyCallback(Context context, boolean openInWeb)
	{
		this.context = context;
		this.openInWeb = openInWeb;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content)
	{
		super.onSuccess(statusCode, headers, content);
		if(null != content)
		{
			VideoInfo info = MediaPlayerLauncher.parseVideoInfo(content);
			if (info == null) {
				// A body that is not a non-empty JSON array of video objects lands here, while a
				// null body skips both branches and shows nothing.
				showToast(context, "对不起，该视频暂时无法播放！");
			} else {
				MediaPlayerLauncher.playVideoOrWeb(context, info, openInWeb);
			}
		}
	}
	
	@Override
	public void onFailure(Throwable error, String content)
	{
		super.onFailure(error, content);
		error.printStackTrace();
		showToast(context, "网络错误，请检查网络连接。");
	}
	
	/**
	 * Toasts only when the context is an Activity, by posting a ToastRunnable to that Activity's
	 * UI thread; any other context drops the message.
	 */
	void showToast(Context context, String message)
	{
		if(context instanceof Activity)
		{
			((Activity) context).runOnUiThread(new ToastRunnable(this, context, message));
		}
	}
}
