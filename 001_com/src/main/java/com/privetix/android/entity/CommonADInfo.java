package com.privetix.android.entity;

import org.json.JSONObject;

/**
 * Ad entry of one ad slot, parsed from JSON. Numeric values (priority, frequency,
 * frequencyType, showTime, insertPosition, type, clickType) are kept as strings and default to "0";
 * other missing keys become "".
 */
public class CommonADInfo {
	private String imageUrl;
	public String name;
	public String title;
	public String text;
	public String info;
	public String url;
	public String link;
	public String filename;
	public String packageName;
	public String apkName;
	public String keyword;
	public String type;
	public String clickType;
	public String priority;
	public String frequency;
	public String frequencyType;
	public String showTime;
	public String insertPosition;
	public boolean excluded;
	public int headerPosition;

	/**
	 * excluded marks an ad that is not to be listed in its slot; headerPosition is the
	 * 1-based page of the top focus pager the ad goes to.
	 */
	public CommonADInfo(JSONObject obj) {
		this.imageUrl = obj.optString("imageUrl");
		this.name = obj.optString("name");
		this.title = obj.optString("title");
		this.text = obj.optString("text");
		this.info = obj.optString("info");
		this.url = obj.optString("url");
		this.link = obj.optString("link");
		this.filename = obj.optString("filename");
		this.packageName = obj.optString("packageName");
		this.apkName = obj.optString("apkName");
		this.keyword = obj.optString("keyword");
		this.type = obj.optString("type", "0");
		this.clickType = obj.optString("clickType", "0");
		this.priority = obj.optString("priority", "0");
		this.frequency = obj.optString("frequency", "0");
		this.frequencyType = obj.optString("frequencyType", "0");
		this.showTime = obj.optString("showTime", "0");
		this.insertPosition = obj.optString("insertPosition", "0");
		this.excluded = obj.optBoolean("excluded");
		this.headerPosition = obj.optInt("headerPosition");
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
