package com.privetix.android.entity;

import org.json.JSONObject;

/**
 * Stick (information) item parsed from JSON. type tells the kind of item for statistics,
 * c_type/c_url/c_from the action that a click runs. Numeric keys default to "0".
 */
public class Information {
	public String text;
	public String title;
	public String c_url;
	public String c_from;
	public String uservideo;
	public String nickname;
	public String type;
	public String c_type;

	public Information(JSONObject obj) {
		this.text = obj.optString("text");
		this.title = obj.optString("title");
		this.c_url = obj.optString("c_url");
		this.c_from = obj.optString("c_from");
		this.uservideo = obj.optString("uservideo");
		this.nickname = obj.optString("nickname");
		this.type = obj.optString("type", "0");
		this.c_type = obj.optString("c_type", "0");
	}
}
