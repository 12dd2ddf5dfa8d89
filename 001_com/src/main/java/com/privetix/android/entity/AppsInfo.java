package com.privetix.android.entity;

import org.json.JSONObject;

/**
 * Recommended app entry parsed from JSON.
 */
public class AppsInfo {
	public AppsInfo(JSONObject obj) {
	}
}
