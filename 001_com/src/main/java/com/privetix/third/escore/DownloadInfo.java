/*
 * A serializable record of one download: its id, source URL, target path and name, byte counts,
 * progress, start time and any error. Its clone is Object's field-by-field shallow copy.
 */
package com.privetix.third.escore;

import java.io.Serializable;

public class DownloadInfo implements Serializable, Cloneable {

	public long id;

	public String url;
	public String filePath;

	public String title;

	public String fileName;

	public long totalBytes;
	public long downloadedBytes;

	public double progress;
	public long startTime;
	public Throwable error;

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
