package com.cyravio.util;

/**
 * Texts of the SDK's dialogs and toasts.
 */
public class DialogStrings {

	public static final String PAGE_LOAD_ERROR_TIP = "页面加载失败，请检查网络后重试";
}
