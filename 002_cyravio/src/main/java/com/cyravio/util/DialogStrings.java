package com.cyravio.util;

/**
 * Texts of the SDK's dialogs and toasts.
 */
public class DialogStrings {

	public static final String CANCEL = "取消";
	public static final String CONFIRM = "确定";
	public static final String DOWNLOAD_TIP = "确定下载";
	public static final String NETWORK_ERROR_TIP = "网络不可用，请检查网络设置";
	public static final String OPEN_WEB_TIP_PREFIX = "确定打开";
	public static final String OPEN_WEB_TIP_SUFFIX = "的网页吗？";
	public static final String PAGE_LOAD_ERROR_TIP = "页面加载失败，请检查网络后重试";
}
