/*
 * Plain holder for a download's ad info, file name, URL and package name.
 */
package com.privetix.third.cocoad;

public class DownloadInfo {

	public String adInfo;
	public String fileName;
	public String url;
	public String packageName;

}
