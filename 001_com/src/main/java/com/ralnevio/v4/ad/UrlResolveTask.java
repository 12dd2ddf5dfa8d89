/*
 * Body of the thread started by RedirectResolver.resolveAsync: it resolves the redirect chain off
 * the UI thread, then posts a UrlResultTask with the result to the activity's UI thread.
 */
package com.ralnevio.v4.ad;

import android.app.Activity;

final class UrlResolveTask implements Runnable
{
	final String url;
	final Activity activity;
	final RedirectResolver.UrlCallback callback;
	UrlResolveTask(String url, Activity activity, RedirectResolver.UrlCallback callback)
	{
		this.url = url;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		final String result = RedirectResolver.resolveRedirect(this.url);
		activity.runOnUiThread(new UrlResultTask(this, result));
	}
}
