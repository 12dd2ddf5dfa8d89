package com.privetix.android.entity;

import org.json.JSONObject;

/**
 * Awaps switch parsed from JSON. status "1" turns it on.
 */
public class AwapsInfo {
	private String status;

	public AwapsInfo(JSONObject obj) {
		this.status = obj.optString("status");
	}

	public String getStatus() {
		return status;
	}
}
