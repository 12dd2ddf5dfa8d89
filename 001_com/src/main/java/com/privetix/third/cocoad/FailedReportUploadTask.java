package com.privetix.third.cocoad;

import java.util.List;

/**
 * Sends every row stored with FAILED status together in one request.
 */
public class FailedReportUploadTask extends ReportTask {

	private static final String TAG = FailedReportUploadTask.class
			.getSimpleName();
	private CachedReportRequest request;
	private ReportDatabase db;

	public FailedReportUploadTask() {
		db = new ReportDatabase();
	}

	private List loadFailedData() {
		List reports = db.queryByStatus(ReportData.REPORT_STATUS_FAILED);
		Logger.d(TAG, " failed data count :" + reports.size());
		return reports;

	}

	private boolean uploadFailedData() {
		boolean result = false;
		List reports = loadFailedData();
		// Returning false makes the runnable skip building and sending.
		if (reports == null || reports.size() == 0) {
			Logger.d(TAG, "No failure datas ");
		} else {
			Long[] ids = new Long[reports.size()];
			for (int i = 0; i < reports.size(); i++) {
				ReportData bean = (ReportData) reports.get(i);
				ids[i] = bean.id;
			}
			// Rows move to PROGRESS before sending, so a later run that queries FAILED will not
			// pick them up again.
			db.updateStatus(ReportData.REPORT_STATUS_PROGRESS, ids);
			request = new CachedReportRequest(reports);

			// The ids travel with the request so the response handler can update exactly these
			// rows.
			request.addIds(ids);

			result = true;
		}

		return result;

	}

	@Override
	protected BaseRequest buildRequest(Object[] params) {
		return currentRequest();
	}

	protected BaseRequest currentRequest(Void... params) {
		return request;
	}

	protected ReportDispatcherImpl createRequest(String url) {
		return new ReportDispatcherImpl(url, db);
	}

	@Override
	protected ReportDispatcher createParser(String url) {
		return createRequest(url);
	}

	@Override
	protected boolean validate(Object[] params) {
		return startUpload();
	}

	protected boolean startUpload(Void... params) {
		return uploadFailedData();
	}

}
