package com.privetix.android.entity;

import org.json.JSONObject;

/**
 * Comment of a video parsed from JSON. time is in milliseconds and defaults to "0".
 */
public class CommentInfo {
	public String id;
	public String bid;
	public String userName;
	public String userPic;
	public String content;
	public String time;

	public CommentInfo(JSONObject obj) {
		this.id = obj.optString("id");
		this.bid = obj.optString("bid");
		this.userName = obj.optString("userName");
		this.userPic = obj.optString("userPic");
		this.content = obj.optString("content");
		this.time = obj.optString("time", "0");
	}
}
