package com.cyravio.core;

import android.content.Context;

import com.cyravio.model.bean.AppWallAdInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app wall's ads (type 5): the wall's list, and the hot apps offered on an ad's detail page.
 */
public class AppWallBusiness extends CommonBusiness<AppWallAdInfo> {

	public static final int AD_TYPE = 5;

	private static AppWallBusiness instance;

	AppWallBusiness() {
		super(AD_TYPE);
	}

	public static synchronized AppWallBusiness getInstance() {
		if (instance == null) {
			instance = new AppWallBusiness();
		}
		return instance;
	}

	/** The wall's ads; blocks, so it is called off the main thread. */
	public List<AppWallAdInfo> loadAds(Context context) throws IOException {
		return parse(loadItems(context, "ad/list", ""));
	}

	/** The hot apps shown on the detail page of this ad; blocks. */
	public List<AppWallAdInfo> loadHotAds(Context context, int adId) throws IOException {
		return parse(loadItems(context, "ad/hot", "&adId=" + adId));
	}

	static List<AppWallAdInfo> parse(List<JSONObject> items) throws IOException {
		List<AppWallAdInfo> ads = new ArrayList<AppWallAdInfo>();
		try {
			for (JSONObject item : items) {
				AppWallAdInfo info = fill(new AppWallAdInfo(), item);
				info.setHasBoundAd(item.optInt("hasBoundAd"));
				ads.add(info);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		return ads;
	}
}
