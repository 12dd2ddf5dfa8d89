package com.privetix.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The cyravio ("bayi") ad SDK's server, api.cyravio.example, from the data's "bayi" ads: "ad/list"
 * lists the ads of the asked adType (1 push, 2 the app's own layouts, 3 interstitial, 5 app wall
 * and box), "ad/hot" the hot apps of a detail page (the app wall's ads), each with the setting's
 * resources address (empty: the data's addresses are whole); "ad/action" accepts a shown (3),
 * clicked (4) or installed (7) report and pays nothing; an ".apk" address of an ad is answered
 * with a generated package of the size that the ad gives, so that the SDK sees a whole download as whole.
 */
final class CyravioService {

	private final SiteData data;

	CyravioService(SiteData data) {
		this.data = data;
	}

	String answer(StandInRequest request) throws JSONException {
		if (request.path.endsWith("/ad/action")) {
			return new JSONObject().put("code", 0).put("adId", request.param("adId"))
					.put("action", request.param("action")).toString();
		} else if (request.path.endsWith("/ad/list")) {
			return list(request.param("adType"));
		} else if (request.path.endsWith("/ad/hot")) {
			return list("5");
		}
		return null;
	}

	/**
	 * The package of the ad whose address ends with the path, null when none: the generated package with a filler,
	 * as long as the ad's size ("3.2M") reckoned in bytes the way the SDK's detail page reckons it.
	 */
	byte[] apk(String path) throws JSONException, IOException {
		for (JSONObject ad : ads(null)) {
			if (ad.optString("link").endsWith(path)) {
				long size = (long) Math.ceil(Float.valueOf(ad.optString("size").replace("M", "").trim()) * 1024f * 1024f);
				// the package grows by one byte with each filler byte
				int filler = (int) (size - SiteService.apk(ad.optString("pkg"), ad.optString("title"), 1).length + 1);
				return SiteService.apk(ad.optString("pkg"), ad.optString("title"), filler);
			}
		}
		return null;
	}

	/** The bayi ads of the type (all with null). */
	private List<JSONObject> ads(String adType) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray ads = data.array("ads");
		for (int i = 0; i < ads.length(); i++) {
			JSONObject ad = ads.getJSONObject(i);
			if ("bayi".equals(ad.optString("slot")) && (adType == null || adType.equals(ad.optString("adType")))) {
				list.add(ad);
			}
		}
		return list;
	}

	/** The ads of the type in the SDK's fields. */
	private String list(String adType) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject ad : ads(adType)) {
			JSONArray materials = new JSONArray();
			if (ad.optString("pic").length() > 0) {
				materials.put(new JSONObject().put("width", ad.optInt("picWidth"))
						.put("height", ad.optInt("picHeight")).put("imageUrl", ad.optString("pic")));
			}
			list.put(new JSONObject().put("adId", ad.optInt("id")).put("kind", ad.optInt("kind"))
					.put("appName", ad.optString("title")).put("appText", ad.optString("text"))
					.put("iconUrl", ad.optString("icon")).put("url", ad.optString("link"))
					.put("packageName", ad.optString("pkg")).put("appSize", ad.optString("size"))
					.put("appVersion", ad.optString("version")).put("intro", ad.optString("intro"))
					.put("printscreen", ad.optString("shots")).put("hasBoundAd", ad.optInt("bound"))
					.put("tablePlaqueImg", ad.optString("plaque")).put("materials", materials));
		}
		return new JSONObject().put("code", 0).put("resourcesAddr", "").put("ads", list).toString();
	}
}
