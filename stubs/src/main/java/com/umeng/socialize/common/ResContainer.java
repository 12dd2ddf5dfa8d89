/*
 * Stand-in for Umeng social's ResContainer (com.umeng.socialize.common.ResContainer): told the package the
 * app's resources live in.
 */
package com.umeng.socialize.common;

public class ResContainer {
	static String packageName;

	private ResContainer() {
	}

	public static void setPackageName(String name) {
		packageName = name;
	}
}
