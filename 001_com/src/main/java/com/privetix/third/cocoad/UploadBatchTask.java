package com.privetix.third.cocoad;

import android.text.TextUtils;

/**
 * Sends a caller-supplied array of records of one type in a single request. The records are not
 * stored first.
 */
public class UploadBatchTask extends ReportTask {

	private static final String TAG = UploadBatchTask.class.getSimpleName();

	private AppListRequest request;
	private String type;

	public UploadBatchTask(String type) {
		super();
		this.type = type;
	}

	/**
	 * Always returns true. Each validation builds a fresh request, which replaces the one held
	 * before.
	 */
	private boolean prepareUpload(String type, Object... datas) {
		request = new AppListRequest(type, datas);
		Logger.d(TAG, "prepare upload  list  count : " + datas.length);
		return true;
	}

	@Override
	protected BaseRequest buildRequest(Object... params) {
		return request;
	}
	
	protected ReportDispatcherImpl createRequest(String url) {
		return new ReportDispatcherImpl(url, new ReportDatabase());
	}

	@Override
	protected ReportDispatcher createParser(String url) {
		return createRequest(url);
	}

	@Override
	protected boolean validate(Object... params) {
		boolean result = false;
		if (params == null || params.length == 0) {
			Logger.w(TAG, "update datas can't be empty ");
		} else if (TextUtils.isEmpty(type)) {
			Logger.w(TAG, "type can't be null ");

		} else {
			// The batch arrives as the single vararg, so params[0] is the data array itself.
			// Anything that is not an Object[] throws here.
			Object[] datas = (Object[]) params[0];
			Logger.d(TAG, "execute post upload  datas");
			result = prepareUpload(type, datas);
		}
		return result;
	}

}
