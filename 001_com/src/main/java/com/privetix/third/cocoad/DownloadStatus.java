package com.privetix.third.cocoad;

/**
 * States of a download (the download table's download_status).
 */
public class DownloadStatus {

	public static final int READY = 0;
	public static final int WAITING = 1;
	public static final int STATUS_DOWNLOADING = 2;
	public static final int STATUS_IDLE = 3;
}
