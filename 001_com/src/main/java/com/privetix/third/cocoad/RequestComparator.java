package com.privetix.third.cocoad;

import java.util.Comparator;

/**
 * Orders downloads: high priority first.
 */
public class RequestComparator implements Comparator<DownloadRequest> {

	@Override
	public int compare(DownloadRequest lhs, DownloadRequest rhs) {
		return rhs.getPriority() - lhs.getPriority();
	}
}
