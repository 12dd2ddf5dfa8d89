package com.cyravio.util;

public class TimeUtils {

	/** Milliseconds since the epoch. */
	public static long currentTime() {
		return System.currentTimeMillis();
	}
}
