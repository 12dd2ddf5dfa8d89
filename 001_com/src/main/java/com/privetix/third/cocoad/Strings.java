package com.privetix.third.cocoad;

/**
 * The texts the SDK shows the user.
 */
public class Strings {

	public static final String STORAGE_UNAVAILABLE = "存储卡不可用，无法下载";
	public static final String TOAST_MESSAGE = "请插入存储卡后再下载";
	public static final String DOWNLOADING = "正在下载";
	public static final String DOWNLOAD_TICKER = "开始下载";
	public static final String DOWNLOAD_FINISHED = "下载完成，点击安装";
	public static final String MSG_DOWNLOAD_STARTED = "已开始下载";
	public static final String MSG_NETWORK_ERROR = "网络错误，下载暂停";
	public static final String MSG_DOWNLOAD_FAILED = "下载失败";
	public static final String MSG_INSTALL_FAILED = "安装失败";
	public static final String MSG_NO_STORAGE = "没有存储卡";
	public static final String MSG_NO_SPACE = "存储空间不足";
}
