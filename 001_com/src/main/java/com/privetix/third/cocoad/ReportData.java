package com.privetix.third.cocoad;

/**
 * One stored report row: the target url, its JSON payload, a type tag from the constants below and
 * a status code.
 */
public class ReportData {

	public static final String REPORT_TYPE_APP_INFO = "AppList";
	public static final String REPORT_TYPE_COUNTER_LIST = "CounterList";
	public static final String REPORT_TYPE_AD_REQUEST = "RequestList";
	public static final String REPORT_TYPE_AD_CLICK = "ClickList";

	public static final String REPORT_TYPE_AD_SHOW = "DisplayList";

	public static final String REPORT_TYPE_DOWNLOAD = "DownloadList";

	public static final String REPORT_TYPE_INSALL_APP = "InstallationList";

	public static final String REPORT_TYPE_CRASH = "report_type_crash";

	public static final String REPORT_TYPE_LOCAL_CACHE = "LocalCachedList";

	/**
	 * Values for the status column. Rows with FAILED are the ones FailedReportUploadTask loads and
	 * sends again.
	 */
	public static final int REPORT_STATUS_PENDING = 0;
	public static final int REPORT_STATUS_PROGRESS = 1;
	public static final int REPORT_STATUS_SUCCESS = 2;
	public static final int REPORT_STATUS_FAILED = 4;

	public long id;
	public String url;
	public String reportJsonData;
	public String type;
	public long createTime;
	public int status;

	@Override
	public String toString() {
		return "ReportData [id=" + id + ", url=" + url + ", reportJsonData="
				+ reportJsonData + ", type=" + type + ", createTime="
				+ createTime + ", status=" + status + "]";
	}
}
