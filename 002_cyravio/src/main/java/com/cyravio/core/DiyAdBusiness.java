package com.cyravio.core;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The ads that the app lays out itself (DiyAdInfo): the list the server gives for the app.
 */
public class DiyAdBusiness extends CommonBusiness<DiyAdInfo> {

	public static final int AD_TYPE = 2;

	private static DiyAdBusiness instance;

	private DiyAdBusiness() {
		super(AD_TYPE);
	}

	public static synchronized DiyAdBusiness getInstance() {
		if (instance == null) {
			instance = new DiyAdBusiness();
		}
		return instance;
	}

	/** Asks the server for the app's ads; blocks, so it is called off the main thread. */
	public List<DiyAdInfo> loadAds(Context context) throws IOException {
		try {
			JSONObject answer = new JSONObject(get(request(context, "ad/list")));
			JSONArray array = answer.optJSONArray("ads");
			List<DiyAdInfo> ads = new ArrayList<DiyAdInfo>();
			for (int i = 0; array != null && i < array.length(); i++) {
				ads.add(parse(array.getJSONObject(i)));
			}
			return ads;
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static DiyAdInfo parse(JSONObject item) throws JSONException {
		DiyAdInfo info = new DiyAdInfo();
		info.setAdId(item.getInt("adId"));
		info.setKind(item.getInt("kind"));
		info.setUrl(item.optString("url"));
		info.setAppName(item.optString("appName"));
		info.setRecommend(item.optString("appText"));
		info.setIcon(item.optString("iconUrl"));
		info.setWifiSwitches(item.optString("wifiSwitches", null));
		info.setG2Switches(item.optString("g2Switches", null));
		info.setG3Switches(item.optString("g3Switches", null));
		JSONArray materials = item.optJSONArray("materials");
		for (int i = 0; materials != null && i < materials.length(); i++) {
			JSONObject material = materials.getJSONObject(i);
			info.getMaterialList().add(new Material(material.optInt("width"), material.optInt("height"),
					material.optString("imageUrl")));
		}
		return info;
	}
}
