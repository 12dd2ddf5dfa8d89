package com.cyravio.core;

import android.content.Context;

import com.cyravio.model.bean.TableplaqueAdInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The interstitial ads (type 3), shown by view.AdView in CPActivity.
 */
public class InterstitialBusiness extends CommonBusiness<TableplaqueAdInfo> {

	public static final int AD_TYPE = 3;

	private static InterstitialBusiness instance;

	private InterstitialBusiness() {
		super(AD_TYPE);
	}

	public static synchronized InterstitialBusiness getInstance() {
		if (instance == null) {
			instance = new InterstitialBusiness();
		}
		return instance;
	}

	/** The interstitial ads; blocks, so it is called off the main thread. */
	public AdListHolder loadAds(Context context) throws IOException {
		List<TableplaqueAdInfo> ads = new ArrayList<TableplaqueAdInfo>();
		try {
			for (JSONObject item : loadItems(context, "ad/list", "")) {
				TableplaqueAdInfo info = fill(new TableplaqueAdInfo(), item);
				info.setTablePlaqueImg(item.optString("tablePlaqueImg"));
				ads.add(info);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		return new AdListHolder(ads);
	}
}
