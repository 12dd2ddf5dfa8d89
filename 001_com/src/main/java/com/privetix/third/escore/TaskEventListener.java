/*
 * Callbacks for starting and stopping the download a DownloadInfo describes.
 */
package com.privetix.third.escore;

public abstract interface TaskEventListener {
	public abstract void onTaskStart(DownloadInfo downloadInfo);

	public abstract void onTaskStop(DownloadInfo downloadInfo);
}
