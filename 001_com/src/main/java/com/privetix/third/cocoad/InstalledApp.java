package com.privetix.third.cocoad;

/**
 * An installed app as DeviceUtils lists it.
 */
public class InstalledApp {

	public String pkg;

	public String apk;

	public String vern;

	public int verc;

	public String appname;

	public long tms;
}
