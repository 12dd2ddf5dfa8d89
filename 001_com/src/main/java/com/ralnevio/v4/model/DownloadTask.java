package com.ralnevio.v4.model;

import java.io.Serializable;

/**
 * One APK download: where it comes from, the file name, how much of it is here, its state
 * ("APK_DOWNLOAD_CONTINUE", "APK_DOWNLOAD_PAUSE", "APK_DOWNLOAD_FINISHED"), its notification and
 * its row in the download table.
 */
public class DownloadTask implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;
	private String name;
	private long size;
	private long downloadedSize;
	private String packageName;
	private String state;
	private int notifyId;
	private int id;

	public DownloadTask(String url, String name, long size, long downloadedSize,
			String packageName, String state, int notifyId) {
		this.url = url;
		this.name = name;
		this.size = size;
		this.downloadedSize = downloadedSize;
		this.packageName = packageName;
		this.state = state;
		this.notifyId = notifyId;
	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	public void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getNotifyId() {
		return notifyId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "DownloadTask [url=" + url + ", name=" + name + ", size=" + size
				+ ", downloadedSize=" + downloadedSize + ", packageName=" + packageName
				+ ", state=" + state + ", notifyId=" + notifyId + ", id=" + id + "]";
	}
}
