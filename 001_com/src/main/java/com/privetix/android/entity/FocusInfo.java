package com.privetix.android.entity;

import org.json.JSONObject;

/**
 * Top focus item parsed from JSON. type and focusType are numeric strings and default to "0";
 * other missing keys become "".
 */
public class FocusInfo {
	public String title;
	public String name;
	public String info;
	public String url;
	public String imageUrl;
	public String from;
	public String uservideo;
	public String nickname;
	public String type;
	public String focusType;

	public FocusInfo(JSONObject obj) {
		this.title = obj.optString("title");
		this.name = obj.optString("name");
		this.info = obj.optString("info");
		this.url = obj.optString("url");
		this.imageUrl = obj.optString("imageUrl");
		this.from = obj.optString("from");
		this.uservideo = obj.optString("uservideo");
		this.nickname = obj.optString("nickname");
		this.type = obj.optString("type", "0");
		this.focusType = obj.optString("focusType", "0");
	}
}
