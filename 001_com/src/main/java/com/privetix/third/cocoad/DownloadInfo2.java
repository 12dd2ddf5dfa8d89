/*
 * Plain holder for one download's record: package, version, file, URL, size, status, network type,
 * request time and ad info.
 */
package com.privetix.third.cocoad;

public class DownloadInfo2 {
	public long network_type;
	public String pkg_name;
	public String version;
	public long total_size;
	public long request_time;
	public long download_status;
	public String file_name;
	public String file_path;
	public String url;
	public long id;
	
	public String adInfo;
}
