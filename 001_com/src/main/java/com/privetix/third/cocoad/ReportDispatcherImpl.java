package com.privetix.third.cocoad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies a report server's answer to the stored reports: accepted ones become SUCCESS, the others
 * FAILED (sent again later on Wi-Fi).
 */
public class ReportDispatcherImpl implements ReportDispatcher {

	private final String json;

	private final ReportDatabase db;

	private ReportListener listener;

	public ReportDispatcherImpl(String json, ReportDatabase db) {
		this.json = json;
		this.db = db;
	}

	public void setListener(ReportListener listener) {
		this.listener = listener;
	}

	@Override
	public ResponseExtra parseResponse() {
		try {
			JSONObject obj = new JSONObject(json);
			ResponseExtra extra = new ResponseExtra();
			extra.result = obj.optBoolean("result", false);
			extra.err = obj.optInt("err", -1);
			extra.ver = obj.optInt("ver", -1);
			return extra;
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	public void handleResponse(ResponseExtra response, Long[] ids) {
		if (ids != null && ids.length > 0) {
			db.updateStatus(response.result ? ReportData.REPORT_STATUS_SUCCESS : ReportData.REPORT_STATUS_FAILED, ids);
		}
		if (listener != null) {
			listener.onResponse(response);
		}
	}
}
