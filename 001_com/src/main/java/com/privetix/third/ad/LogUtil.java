/*
 * Every method has an empty body, so calls here produce no output. Callers still build their
 * argument strings before the call.
 */
package com.privetix.third.ad;

import android.content.Context;

/**
 * 日志纪录类（当前不输出任何日志）
 */
public class LogUtil {
	
	public static void logContext(Context context, String content) {
	}

	public static void logWarning(String tag, String content) {
	}

	public static void logDebug(String tag, String content) {
	}

	public static void logInfo(String tag, String content) {
	}
	public static void logException( Exception e) {
	}
}
