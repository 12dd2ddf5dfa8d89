package com.ralnevio.v4.util;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ad.DataManager;
import com.ralnevio.v4.net.DataLoader;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the start configuration to DataManager (tab, chouti, download) and AdManager (unionad,
 * config, adnew, unionadnew). A reply that is no JSON object changes nothing and counts as a failure.
 */
class ConfigLoadResponseHandler extends AsyncHttpResponseHandler {

	final ConfigLoader owner;
	final DataLoader.ResponseListener callback;

	ConfigLoadResponseHandler(ConfigLoader owner, DataLoader.ResponseListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONObject json = new JSONObject(content == null ? "" : content);
			DataManager.getInstance().parseData(json);
			AdManager.getInstance().parse(json);
		} catch (JSONException e) {
			onFailure(e, content);
			return;
		}
		if (callback != null) {
			callback.onSuccess(statusCode, headers, content);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		if (callback != null) {
			callback.onFailure(error, content);
		}
	}
}
