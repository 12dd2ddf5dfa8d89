package com.privetix.third.cocoad;

/**
 * Download report types; duration is the last download's time in milliseconds.
 */
public class DownloadMessage {

	public static final int START = 1;
	public static final int RESUMED = 2;
	public static final int DOWNLOADING = 3;
	public static final int FINISH = 4;
	public static final int ERROR = 5;
	public static final int CANCEL = 6;
	public static final int TYPE_REPORT = 7;

	public static long duration = 0;
}
