package com.privetix.third.cocoad;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stored reports that failed, sent again together.
 */
public class CachedReportRequest extends ListRequest {

	private final List reports;

	public CachedReportRequest(List reports) {
		this.reports = reports;
	}

	@Override
	String getType() {
		return ReportData.REPORT_TYPE_LOCAL_CACHE;
	}

	@Override
	JSONArray getList() throws JSONException {
		JSONArray list = new JSONArray();
		for (Object o : reports) {
			ReportData r = (ReportData) o;
			list.put(new JSONObject().put("url", r.url).put("data", r.reportJsonData).put("type", r.type)
					.put("time", r.createTime));
		}
		return list;
	}
}
