package com.privetix.third.cocoad;

/**
 * Priorities of a download: a user's click is high, a pre-download low.
 */
public class Priority {

	public static final int LOW = 0;
	public static final int HIGH = 1;
}
