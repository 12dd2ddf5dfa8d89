package com.ralnevio.v4.ad;

/**
 * Build switches. DEBUG lets Logger write; enabled starts the AppInitializer when the application
 * is created; channelTitles are the recommend titles that name a channel (the first four open
 * nothing).
 */
public class AppConfig2 {

	public static boolean DEBUG = false;

	public static boolean enabled = true;

	public static String[] channelTitles = {};
}
