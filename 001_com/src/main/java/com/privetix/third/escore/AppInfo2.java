package com.privetix.third.escore;

/** An installed app, as the SDK's installed-app list reports it. */
class AppInfo2 {
	String appName;
	String packageName;
	String versionName;
	int versionCode;
}
