/*
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics.MobclickAgent): holds only the calls the
 * app makes. It sends nothing; events and pages are dropped.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

	private MobclickAgent() {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
	}

	public static void onEventValue(Context context, String eventId, Map<String, String> attributes, int value) {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setReportEnabled(boolean enabled) {
	}
}
