/*
 * Holds a recommended game as five strings, independent of GameInfo, built positionally or from a
 * JSON object.
 */
package com.privetix.android.lib.mvp.entity;

import org.json.JSONObject;

/**
 * 赚币推荐页游戏信息
 */
public class RecommendCoinGameInfo {
	private String appId;// 游戏的ID
	private String title;// 游戏名称
	private String icon;// 游戏icon
	private String appName;
	private String linkAndroid; //游戏下载链接
	
	/**
	 * The parameter order is appId, title, appName, icon, linkAndroid, which differs from the
	 * order in which the JSON constructor reads the keys.
	 */
	public RecommendCoinGameInfo(String appId, String title, String appName, String icon, String linkAndroid) {
		super();
		this.appId = appId;
		this.title = title;
		this.appName = appName;
		this.icon = icon;
		this.linkAndroid = linkAndroid;
	}
	/**
	 * All five keys share one try block, so a missing title leaves title, icon, linkAndroid and
	 * appName null while appId is kept, and only a printed stack trace records it. The appId
	 * ternary falls back to "-1", the rest to "".
	 */
	public RecommendCoinGameInfo(JSONObject jsonObject) {
		try {
			appId = jsonObject.getString("appId") == null? "-1": jsonObject.getString("appId");
			title = jsonObject.getString("title") == null? "": jsonObject.getString("title");
			icon = jsonObject.getString("icon") == null? "": jsonObject.getString("icon");
			linkAndroid = jsonObject.getString("linkAndroid") == null? "": jsonObject.getString("linkAndroid");
			appName = jsonObject.getString("appName") == null? "": jsonObject.getString("appName");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getLinkAndroid() {
		return linkAndroid;
	}
	public void setLinkAndroid(String linkAndroid) {
		this.linkAndroid = linkAndroid;
	}
	/**
	 * Prints only appId, title and icon.
	 */
	@Override
	public String toString() {
		return "RecommendCoinGameInfo [appId=" + appId + ", title=" + title
				+ ", icon=" + icon + "]";
	}
}
