package com.ralnevio.v4.common;

import com.privetix.android.lib.mvp.entity.RecommendCoinGameInfo;
import com.privetix.android.lib.mvp.entity.RecommendFocusInfo;
import com.privetix.android.lib.mvp.entity.RecommendGridInfo;
import com.privetix.android.lib.mvp.entity.RecommendImgAdInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The coin home page as kept in AppConfig.recommendPageData: {"focus":[...], "quick":{"title":"...",
 * "list":[...]}, "product":[...], "recommend":[...]}. A missing or unreadable part gives an empty
 * list.
 */
public class HomeConfig {

	private static HomeConfig instance;

	public static HomeConfig getInstance() {
		if (instance == null) {
			instance = new HomeConfig();
		}
		return instance;
	}

	public List<RecommendFocusInfo> getFocusItems() {
		List<RecommendFocusInfo> items = new ArrayList<RecommendFocusInfo>();
		JSONArray array = getData().optJSONArray("focus");
		for (int i = 0; array != null && i < array.length(); i++) {
			items.add(new RecommendFocusInfo(array.optJSONObject(i)));
		}
		return items;
	}

	public List<RecommendCoinGameInfo> getQuickItems() {
		List<RecommendCoinGameInfo> items = new ArrayList<RecommendCoinGameInfo>();
		JSONObject quick = getData().optJSONObject("quick");
		JSONArray array = quick == null ? null : quick.optJSONArray("list");
		for (int i = 0; array != null && i < array.length(); i++) {
			items.add(new RecommendCoinGameInfo(array.optJSONObject(i)));
		}
		return items;
	}

	public String getQuickTitle() {
		JSONObject quick = getData().optJSONObject("quick");
		return quick == null ? "" : quick.optString("title");
	}

	public List<RecommendImgAdInfo> getProductItems() {
		List<RecommendImgAdInfo> items = new ArrayList<RecommendImgAdInfo>();
		JSONArray array = getData().optJSONArray("product");
		for (int i = 0; array != null && i < array.length(); i++) {
			items.add(new RecommendImgAdInfo(array.optJSONObject(i)));
		}
		return items;
	}

	public List<RecommendGridInfo> getRecommendItems() {
		List<RecommendGridInfo> items = new ArrayList<RecommendGridInfo>();
		JSONArray array = getData().optJSONArray("recommend");
		for (int i = 0; array != null && i < array.length(); i++) {
			items.add(new RecommendGridInfo(array.optJSONObject(i)));
		}
		return items;
	}

	JSONObject getData() {
		try {
			return new JSONObject(AppConfig.recommendPageData);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}
}
