/*
 * Singleton listener that turns task start and stop events into calls on the engine from
 * DownloadHelper.getEngine, passing no handler. Only the context given on the first getInstance
 * call is kept; later contexts are ignored.
 */
package com.privetix.third.escore;

import android.content.Context;
import android.os.Handler;

public class TaskEventDispatcher implements TaskEventListener {
	private static TaskEventDispatcher instance = null;
	private Context context;

	public static TaskEventDispatcher getInstance(Context context) {
		if (instance == null) {
			instance = new TaskEventDispatcher();
			instance.setContext(context);
		}
		return instance;
	}

	private void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void onTaskStart(DownloadInfo dInfo) {
		Download download = DownloadHelper.getEngine(this.context,(Handler) null);
		download.start(dInfo.id);
	}

	@Override
	public void onTaskStop(DownloadInfo dInfo) {
		// stop receives the id cast to int, while start receives dInfo.id unchanged.
		int downloadID = (int) dInfo.id;
		Download download = DownloadHelper.getEngine(this.context, (Handler) null);
		download.stop(downloadID);
	}

}
