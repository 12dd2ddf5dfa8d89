/*
 * Builds the Chinese prompt asking whether to download the named app.
 */
package com.ralnevio.v4.download;

public class DownloadPrompts {
	public static String confirmMessage(String appName) {
		return "你确定要下载'"+appName+"'应用吗？";
	}
}
