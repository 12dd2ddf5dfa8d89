package com.privetix.third.cocoad;

import android.text.TextUtils;
import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores one request URL as a report row and then sends it. The response handler updates that row
 * by id.
 */
public class ReportSaveTask extends ReportTask {

	private static final String TAG = ReportSaveTask.class.getSimpleName();

	private ReportRequestBuilder builder;

	private AdRequest request;

	ReportDatabase db;

	ReportSaveTask(final ReportRequestBuilder task) {

		db = new ReportDatabase();
		this.builder = task;
	}

	/**
	 * Returns -1 without touching the database when external storage is not mounted.
	 */
	private long saveToDb(ReportData data) {
		if (!DeviceUtils.isExternalStorageMounted()) {
			return -1L;
		}
		data.id = db.insert(data);
		return data.id;
	}
	
	private ReportData saveReport(String url, String json) {
		ReportData data = createReport(url, json, builder.type);
		data.id = saveToDb(data);
		return data;
	}
	
	private ReportData createReport(String url, String json, String type) {
		ReportData data = new ReportData();
		data.url = url;
		data.createTime = System.currentTimeMillis();
		data.reportJsonData = json;
		// Counter reports wait as FAILED for the next failed-data upload. Other types start as
		// PROGRESS because they are sent right away.
		if (type.equals(ReportData.REPORT_TYPE_COUNTER_LIST)) {
			data.status = ReportData.REPORT_STATUS_FAILED;

		} else {
			data.status = ReportData.REPORT_STATUS_PROGRESS;
		}
		data.type = type;
		return data;
	}

	

	private boolean handleUrl(String url) {
		boolean result = false;
		if (TextUtils.isEmpty(url)) {
			Logger.e(TAG, "url can't be null");
		} else {
			request = new AdRequest(url);
			String json = queryToJson(request.getUrl());
			
			ReportData report = saveReport(request.getUrl(), json);
			Logger.d(TAG, "save report to DB : " + report.toString());
			// Without a stored row there is no id for the response to update, but the request is
			// still sent.
			if (report.id != -1) {
				request.addIds( new Long[]{report.id});
			}

			result = true;
		}
		return result;
	}
	
	/**
	 * Turns the URL query into a flat JSON object. Each pair is split by UrlUtils.splitPair, and
	 * its value is decoded as UTF-8.
	 */
	private String queryToJson(String adurl) {
		JSONObject json = new JSONObject();
		// An error stops the loop but keeps the pairs read so far. That partial JSON is still
		// returned.
		try {
			URL url = new URL(adurl);
			String query = url.getQuery();
			String[] params = query == null ? new String[0] : query.split("&");
			for (String str : params) {
				Pair p = UrlUtils.splitPair(str);
				String value = URLDecoder.decode((String) p.second, "UTF-8");

				// The ofl parameter is always stored as "1", whatever the URL carried.
				if ("ofl".equals(p.first)) {
					value = "1";
				}
				json.put((String) p.first, value);
			}
		} catch (JSONException e) {
			Logger.e(TAG, "gen json error ",e);
		} catch (MalformedURLException e) {
			Logger.e(TAG, "gen url query error",e);
		} catch (UnsupportedEncodingException e) {
			Logger.e(TAG, "Decode time string fail");
		}

		Logger.d(TAG, "json.toString():" + json.toString());
		return json.toString();
	}

	/**
	 * The builder's listener is attached here, so it hears the outcome of this single report.
	 */
	protected ReportDispatcherImpl createRequest(String url) {
		ReportDispatcherImpl parser = new ReportDispatcherImpl(url, db);
		parser.setListener(builder.responseHandler);
		return parser;
	}

	@Override
	protected BaseRequest buildRequest(Object... params) {
		return request;
	}

	@Override
	protected ReportDispatcher createParser(String url) {
		return createRequest(url);
	}

	@Override
	protected boolean validate(Object... params) {
		return handleUrl(builder.url);
	}

}
