package com.privetix.third.cocoad;

/**
 * Told the answer to one stored report.
 */
public interface ReportListener {

	void onResponse(ResponseExtra response);
}
