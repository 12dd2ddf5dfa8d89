package com.privetix.android.entity;

import org.json.JSONObject;

/**
 * Recommended app entry parsed from JSON. The keys are those of the menu's download rows
 * ("urlandroid", "packname"); a missing key becomes "".
 */
public class AppsInfo {
	public String id;
	public String name;
	public String pic;
	public String info;
	public String urlAndroid;
	public String packName;

	public AppsInfo(JSONObject obj) {
		this.id = obj.optString("id");
		this.name = obj.optString("name");
		this.pic = obj.optString("pic");
		this.info = obj.optString("info");
		this.urlAndroid = obj.optString("urlandroid");
		this.packName = obj.optString("packname");
	}
}
