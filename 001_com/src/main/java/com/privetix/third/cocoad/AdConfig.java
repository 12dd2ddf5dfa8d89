/*
 * Holds global settings: a debug flag plus the ad and counter endpoint URLs.
 */
package com.privetix.third.cocoad;

public class AdConfig {
	public static boolean debugEnabled = false;
	public static String adUrl = "http://service.demoads.example/core/url";
	public static String counterUrl = "http://service.demoads.example/core/counter";
}
