/*
 * Only info writes to the Android log, and only while AppConfig2.DEBUG is true and neither
 * argument is null. The other levels have empty bodies.
 */
package com.ralnevio.v4.ad;

import android.util.Log;

public class Logger {

	public static void info(String tag, String message){
		if (AppConfig2.DEBUG) {
		if(tag == null || message == null)
			return;
		Log.i(tag, message);
		} 
	}
	
	public static void debug(String tag, String message){
	}
	
	public static void warning(String tag, String message){
	}
	
	public static void error(String tag, String message){
	}
	
	public static void verbose(String tag, String message){
	}
}
