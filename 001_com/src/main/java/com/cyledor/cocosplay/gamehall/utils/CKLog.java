package com.cyledor.cocosplay.gamehall.utils;

import android.util.Log;

/** The game hall's log. */
public class CKLog {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
