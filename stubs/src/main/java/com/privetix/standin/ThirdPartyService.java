package com.privetix.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain stand-ins for the ad, offer-wall, statistics, push and update servers: they accept what
 * the app sends, list the ads and offers of SiteData, find no update, and report no points, no
 * purchase and no payment.
 */
final class ThirdPartyService {

	private final SiteData data;

	ThirdPartyService(SiteData data) {
		this.data = data;
	}

	/** For each account of "rbid", "1" when the account "bid" follows it (its "idols"), else "0". */
	private JSONObject idols(StandInRequest request) throws JSONException {
		JSONObject user = data.find("users", "bid", request.param("bid"));
		JSONArray followed = user == null ? null : user.optJSONArray("idols");
		JSONObject answer = new JSONObject();
		for (String bid : request.param("rbid").split(",")) {
			if (bid.length() > 0) {
				boolean idol = false;
				for (int i = 0; followed != null && i < followed.length(); i++) {
					idol |= bid.equals(followed.optString(i));
				}
				answer.put(bid, idol ? "1" : "0");
			}
		}
		return answer;
	}

	/** The answer's body, or null for a host that no stand-in serves. */
	String answer(StandInRequest request) throws JSONException {
		String host = request.host;
		// issue 12
		// issue 13
		// issue 14
		// issue 15
		// issue 16
		// issue 17
		// issue 18
		if (CocoAdService.serves(host)) { return new CocoAdService(data).answer(request); }
		if (host.equals("api.lmmob.example")) { return new LimeiService(data).answer(request); }
		// issue 19
		// issue 20
		if (host.equals("api.cyravio.example")) {
			return bayiAds(request);
		}
		if (host.startsWith("update.")) {
			// no newer version
			return "[]";
		} else if (host.startsWith("stats.")) {
			return new JSONObject().put("code", 0).toString();
		} else if (host.startsWith("notify.")) {
			return new JSONObject().put("code", 0)
					.put("data", new JSONObject().put("isIdols", idols(request))).toString();
		} else if (host.startsWith("sdk.") || host.contains("adwall") || host.contains("offer")) {
			return new JSONObject().put("code", "0").put("status", "0").put("message", "")
					.put("score", 0).put("data", data.array("offers")).toString();
		} else if (host.startsWith("service.") || host.equals("gorgon.youdao.com")) {
			return new JSONObject().put("code", 0).put("ads", data.array("ads")).toString();
		}
		return null;
	}

	/**
	 * The bayi ad SDK's server: "ad/list" lists the data's "bayi" ads of the asked ad type, in the
	 * SDK's fields; "ad/action" accepts a shown, clicked or installed report and pays nothing.
	 */
	private String bayiAds(StandInRequest request) throws JSONException {
		if (request.path.endsWith("/ad/action")) {
			return new JSONObject().put("code", 0).put("adId", request.param("adId"))
					.put("action", request.param("action")).toString();
		} else if (!request.path.endsWith("/ad/list")) {
			return null;
		}
		JSONArray list = new JSONArray();
		JSONArray ads = data.array("ads");
		for (int i = 0; i < ads.length(); i++) {
			JSONObject ad = ads.getJSONObject(i);
			if ("bayi".equals(ad.optString("slot")) && request.param("adType").equals(ad.optString("adType"))) {
				JSONArray materials = new JSONArray();
				if (ad.optString("pic").length() > 0) {
					materials.put(new JSONObject().put("width", ad.optInt("picWidth"))
							.put("height", ad.optInt("picHeight")).put("imageUrl", ad.optString("pic")));
				}
				list.put(new JSONObject().put("adId", ad.optInt("id")).put("kind", ad.optInt("kind"))
						.put("appName", ad.optString("title")).put("appText", ad.optString("text"))
						.put("iconUrl", ad.optString("icon")).put("url", ad.optString("link"))
						.put("materials", materials));
			}
		}
		return new JSONObject().put("code", 0).put("ads", list).toString();
	}
}
