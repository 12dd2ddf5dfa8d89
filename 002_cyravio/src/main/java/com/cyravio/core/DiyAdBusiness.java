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
			List<DiyAdInfo> ads = new ArrayList<DiyAdInfo>();
			for (JSONObject item : loadItems(context, "ad/list", "")) {
				ads.add(parse(item));
			}
			return ads;
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static DiyAdInfo parse(JSONObject item) throws JSONException {
		DiyAdInfo info = fill(new DiyAdInfo(), item);
		JSONArray materials = item.optJSONArray("materials");
		for (int i = 0; materials != null && i < materials.length(); i++) {
			JSONObject material = materials.getJSONObject(i);
			info.getMaterialList().add(new Material(material.optInt("width"), material.optInt("height"),
					material.optString("imageUrl")));
		}
		return info;
	}
}
