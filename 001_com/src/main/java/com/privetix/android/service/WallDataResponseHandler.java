package com.privetix.android.service;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.privetix.android.entity.ExchangeHistoryInfo;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Broadcasts an accepted wall-state response (code 0) with its "jifen" total and its "data"
 * records, then stops the service's request.
 */
class WallDataResponseHandler extends AsyncHttpResponseHandler {
	final WallDataService service;
	final int startId;

	WallDataResponseHandler(WallDataService service, int startId) {
		this.service = service;
		this.startId = startId;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		try {
			JSONObject json = new JSONObject(response == null ? "" : response);
			if (json.optInt("code", -1) == 0) {
				ArrayList<ExchangeHistoryInfo> records = new ArrayList<ExchangeHistoryInfo>();
				JSONArray data = json.optJSONArray("data");
				for (int i = 0; data != null && i < data.length(); i++) {
					records.add(new ExchangeHistoryInfo(data.getJSONObject(i)));
				}
				Intent intent = new Intent("updateWallState");
				intent.putExtra("jifen", json.optInt("jifen"));
				intent.putParcelableArrayListExtra("records", records);
				service.sendBroadcast(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			service.stopSelf(startId);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		service.stopSelf(startId);
	}
}
