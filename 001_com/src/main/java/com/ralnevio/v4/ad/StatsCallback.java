/*
 * Receives the reply to MediaPlayerLauncher.countVideoPlay and only logs success or failure, with
 * the body, under MediaPlayerLauncher.TAG.
 */
package com.ralnevio.v4.ad;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

final class StatsCallback extends AsyncHttpResponseHandler
{
	@Override
	public void onSuccess(int statusCode, Header[] headers, String content)
	{
		super.onSuccess(statusCode, headers, content);
		Logger.info(MediaPlayerLauncher.TAG, "countVideo onSuccess content == "+content);
	}
	@Override
	public void onFailure(Throwable error, String content)
	{
		super.onFailure(error, content);
		Logger.warning(MediaPlayerLauncher.TAG, "countVideo onFailure content == "+content);
	}
}
