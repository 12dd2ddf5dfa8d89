package com.privetix.third.cocoad;

import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list of reports posted at once to the report server as JSON {"type": ..., "list": [...]}.
 */
abstract class ListRequest extends BaseRequest {

	abstract String getType();

	abstract JSONArray getList() throws JSONException;

	@Override
	public String getUrl() {
		return AdConfig.adUrl;
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public HashMap getParams() {
		HashMap headers = new HashMap();
		headers.put("Content-Type", "application/json");
		return headers;
	}

	@Override
	public HttpEntity getEntity() {
		try {
			JSONObject body = new JSONObject().put("type", getType()).put("list", getList());
			return new StringEntity(body.toString(), ContentType.APPLICATION_JSON);
		} catch (JSONException e) {
			return null;
		}
	}
}
