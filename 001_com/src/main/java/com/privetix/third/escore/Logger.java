/*
 * Every method has an empty body, so log, logInfo and logError calls have no effect.
 */
package com.privetix.third.escore;

public class Logger {

	public static void log(String flag, String value) {
	}

	public static void logInfo(String flag, String value) {
	}

	public static void logError(String flag, String value, Throwable e) {
	}
}
