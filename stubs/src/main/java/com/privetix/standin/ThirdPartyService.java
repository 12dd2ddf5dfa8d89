package com.privetix.standin;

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

	/** The answer's body, or null for a host that no stand-in serves. */
	String answer(StandInRequest request) throws JSONException {
		String host = request.host;
		if (host.startsWith("update.")) {
			// no newer version
			return "[]";
		} else if (host.startsWith("stats.")) {
			return new JSONObject().put("code", 0).toString();
		} else if (host.startsWith("notify.")) {
			return new JSONObject().put("code", 0)
					.put("data", new JSONObject().put("isIdols", new JSONObject())).toString();
		} else if (host.startsWith("sdk.") || host.contains("adwall") || host.contains("offer")) {
			return new JSONObject().put("code", "0").put("status", "0").put("message", "")
					.put("score", 0).put("data", data.array("offers")).toString();
		} else if (host.startsWith("service.") || host.equals("gorgon.youdao.com")) {
			return new JSONObject().put("code", 0).put("ads", data.array("ads")).toString();
		}
		return null;
	}
}
