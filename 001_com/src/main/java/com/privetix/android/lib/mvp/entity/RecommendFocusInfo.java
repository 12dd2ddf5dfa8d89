/*
 * Wraps a single picture link, set by the constructor or read from the pic key of a JSON object.
 */
package com.privetix.android.lib.mvp.entity;

import org.json.JSONObject;

public class RecommendFocusInfo{
	private String pic;

	public RecommendFocusInfo(String pic, String pic2) {
		super();
		this.pic = pic;
	}
	public RecommendFocusInfo(JSONObject jsonObject) {
		// If pic is missing, the stack trace is printed and pic stays null.
		try {
			pic = jsonObject.getString("pic") == null? "": jsonObject.getString("pic");
		} catch (Exception e) {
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
	public String toString() {
		return "RecommendFocusInfo [pic=" + pic + "]";
	}
}
