package com.privetix.third.cocoad;

/**
 * Reads a report server's answer and applies it to the reports sent.
 */
public interface ReportDispatcher {

	/** The answer, or null when it cannot be read. */
	ResponseExtra parseResponse();

	void handleResponse(ResponseExtra response, Long[] ids);
}
