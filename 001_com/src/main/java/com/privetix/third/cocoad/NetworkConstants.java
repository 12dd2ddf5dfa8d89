package com.privetix.third.cocoad;

/**
 * Network types and states of NetworkMonitor.
 */
public class NetworkConstants {

	public static final int TYPE_UNKNOWN = -1;
	public static final int TYPE_MOBILE = 0;
	public static final int TYPE_WIFI = 1;

	public static final int STATUS_DISCONNECTED = 0;
	public static final int STATUS_CONNECTED = 1;
}
