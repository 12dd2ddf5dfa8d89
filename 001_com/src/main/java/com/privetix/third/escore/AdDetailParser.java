package com.privetix.third.escore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads the "adDetail" object of ad_detailsE.do. */
class AdDetailParser {

	static AdDetail parse(JSONObject json) throws JSONException {
		AdDetail detail = new AdDetail();
		detail.detail_icon_Url = json.getString("detail_icon_Url");
		detail.detail_first = json.getString("detail_first");
		detail.catagoryName = json.optString("catagoryName");
		detail.detail_third = json.optString("detail_third", null);
		detail.detail_fourth = json.getString("detail_fourth");
		detail.detail_seventh = json.optString("detail_seventh");
		detail.isDownload = json.optInt("isDownload");
		List pictures = new ArrayList();
		JSONArray array = json.optJSONArray("detail_picturesUrl");
		for (int i = 0; array != null && i < array.length(); i++) {
			pictures.add(array.getString(i));
		}
		detail.detail_picturesUrl = pictures;
		return detail;
	}
}
