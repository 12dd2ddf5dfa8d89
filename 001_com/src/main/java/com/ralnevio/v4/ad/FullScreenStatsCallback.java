/*
 * Receives the reply to MediaPlayerLauncher.countFullScreenVideoPlay and only logs success or
 * failure, with the body, under MediaPlayerLauncher.TAG; no other code path depends on the
 * outcome.
 */
package com.ralnevio.v4.ad;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

final class FullScreenStatsCallback extends AsyncHttpResponseHandler
{
	@Override
	public void onSuccess(int statusCode, Header[] headers, String content)
	{
		super.onSuccess(statusCode, headers, content);
		Logger.info(MediaPlayerLauncher.TAG, "countFullScreenVideo onSuccess content == "+content);
	}
	@Override
	public void onFailure(Throwable error, String content)
	{
		super.onFailure(error, content);
		Logger.warning(MediaPlayerLauncher.TAG, "countFullScreenVideo onFailure content == "+content);
	}
}
