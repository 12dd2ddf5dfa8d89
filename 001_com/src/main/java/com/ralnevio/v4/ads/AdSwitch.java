package com.ralnevio.v4.ads;

/**
 * Statistics switch: events go to the statistics agent only while enabled is set.
 */
public class AdSwitch {

	public static boolean enabled = true;
}
