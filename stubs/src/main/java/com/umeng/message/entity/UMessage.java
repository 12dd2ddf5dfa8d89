/*
 * Stand-in for Umeng push's message (com.umeng.message.entity.UMessage): the fields the app reads, filled
 * from the message's JSON.
 */
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
	public int builderId;
	public String title;
	public String text;
	public String custom;
	public Map<String, String> extra;

	private final JSONObject raw;

	public UMessage(JSONObject raw) {
		this.raw = raw;
		builderId = raw.optInt("builder_id");
		title = raw.optString("title");
		text = raw.optString("text");
		custom = raw.optString("custom");
		JSONObject extraJson = raw.optJSONObject("extra");
		if (extraJson != null) {
			extra = new HashMap<String, String>();
			Iterator<String> keys = extraJson.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				extra.put(key, extraJson.optString(key));
			}
		}
	}

	public JSONObject getRaw() {
		return raw;
	}
}
