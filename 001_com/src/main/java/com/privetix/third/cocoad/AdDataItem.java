package com.privetix.third.cocoad;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Missing strings read as empty and missing flags as false. getBody and getAd therefore never
 * return null.
 */
public final class AdDataItem implements Serializable {
	
	private String type;
	private String body;
	private String lurl;
	private String ad;
	private boolean isNew;
	private boolean mg; 
	
	final AdDataResponse owner;

	public AdDataItem(AdDataResponse owner,JSONObject jsonObject) {
		this.owner = owner;
		this.type = jsonObject.optString("type", "");
		this.body = jsonObject.optString("body", "");
		this.lurl = jsonObject.optString("lurl", "");
		this.ad = jsonObject.optString("ad", "");
		this.isNew = jsonObject.optBoolean("isNew", false);
		this.mg = jsonObject.optBoolean("mg", false);
	}
	
	/**
	 * 广告内容
	 * @return
	 */
	public String getBody() {
		return body;
	}
	
	public String getAd() {
		return ad;
	}
	
	public boolean getMg() {
		return mg;
	}
	

}
