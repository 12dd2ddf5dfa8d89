/*
 * Turns a card-lookup HTTP reply into playback. When the body is non-null and
 * MediaPlayerLauncher.parseVideoInfo yields a VideoInfo, that VideoInfo goes to
 * MediaPlayerLauncher.playVideo with the context stored at construction. A null or unparsable body
 * does nothing, and a failed request only prints its stack trace.
 */
package com.ralnevio.v4.ad;

import android.content.Context;

import com.privetix.android.entity.VideoInfo;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

final class CardCallback extends AsyncHttpResponseHandler
{
	final Context context;
	CardCallback(Context context)
	{
		this.context = context;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String content)
	{
		super.onSuccess(statusCode, headers, content);
		if(null != content)
		{
			VideoInfo info = MediaPlayerLauncher.parseVideoInfo(content);
			if (info != null)
			{
				MediaPlayerLauncher.playVideo(context, info);
			}
		}
	}
	
	@Override
	public void onFailure(Throwable error, String content)
	{
		super.onFailure(error, content);
		error.printStackTrace();
	}

}
