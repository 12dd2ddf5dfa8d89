/*
 * Extends the game record with a screenshot link and its own package size, both read from the same
 * JSON object after the parent constructor has parsed its keys.
 */
package com.privetix.android.lib.mvp.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class GameDetailInfo extends GameInfo{
	private static final long serialVersionUID = 1L;
	private String pic; // 截图的链接
	/**
	 * Hides the public size field of GameInfo: getSize and setSize here use only this copy, while
	 * code reading .size through a GameInfo reference sees the parent's value, which the full
	 * constructor leaves null.
	 */
	private String size;// 游戏包大小
	
	public GameDetailInfo(String appId, String appName, String isHot,
                          String detailUrl, String linkAndroid, String protocol,
                          String awards, String awardName, String tasks, String users,
                          String pic, String size, String taskNum) {
		super(appId, appName, isHot, detailUrl, linkAndroid, protocol, awards,
				awardName, tasks, users,taskNum);
		this.pic = pic;
		this.size = size;
	}
	
	public GameDetailInfo(JSONObject jsonObject) {
		// Must run first under Java rules; it fills the GameInfo fields, including the parent's
		// own size field, before pic and this class's size are read.
		super(jsonObject);
		try {
			pic = jsonObject.getString("pic") == null? "" : jsonObject.getString("pic");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// The default here is "-1", not the parent's "". Each key has its own try, so an absent
			// pic key does not affect size.
			size = jsonObject.getString("size") == null? "-1" : jsonObject.getString("size");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	//Gettings and Settings
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	@Override
	public String getSize() {
		return size;
	}
	@Override
	public void setSize(String size) {
		this.size = size;
	}

	/**
	 * Prints this class's size rather than the parent's, and leaves out exchangeInfo.
	 */
	@Override
	public String toString() {
		return "GameDetailInfo [pic=" + pic + ", size=" + size + ", appId="
				+ appId + ", appName=" + appName + ", isHot=" + isHot
				+ ", detailUrl=" + detailUrl + ", linkAndroid=" + linkAndroid
				+ ", protocol=" + protocol + ", awards=" + awards
				+ ", awardName=" + awardName + ", tasks=" + tasks + ", users="
				+ users + ", packName=" + packName + ", icon=" + icon
				+ ", taskNum=" + taskNum + "]";
	}

}
