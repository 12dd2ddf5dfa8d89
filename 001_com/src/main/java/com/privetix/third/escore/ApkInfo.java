package com.privetix.third.escore;

/** Texts of a downloading APK. */
class ApkInfo {
	static final String percentSuffix = "%";
}
