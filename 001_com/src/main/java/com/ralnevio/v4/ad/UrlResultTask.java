/*
 * Runs on the UI thread and passes the resolved URL to the callback held by the originating
 * UrlResolveTask.
 */
package com.ralnevio.v4.ad;

class UrlResultTask implements Runnable
{
	final UrlResolveTask task;
	final String result;
	UrlResultTask(UrlResolveTask task, String result)
	{
		this.task = task;
		this.result = result;
	}

	@Override
	public void run()
	{
		task.callback.onResult(result);
	}
}
