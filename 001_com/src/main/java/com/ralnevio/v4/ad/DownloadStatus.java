/*
 * String constants naming download states: cancel, pause, continue, and a state in which
 * cancelling is not possible.
 */
package com.ralnevio.v4.ad;

/**
 * 下载相关的状态定义。
 */
public class DownloadStatus {

	public static final String CANCEL = "DOWNLOAD_CANCEL";//取消下载
	
	public static final String PAUSE = "DOWNLOAD_PAUSE";//暂停下载
	
	public static final String CONTINUE = "DOWNLOAD_CONTINUE";//继续下载
	
	public static final String NOT_CANCEL = "DOWNLOAD_NOT_CANCEL";//无法取消下载
}
