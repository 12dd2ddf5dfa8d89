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
		if (host.equals("api.cyravio.example")) { return new CyravioService(data).answer(request); }
		// issue 17
		// issue 18
		// issue 19
		// issue 20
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
}
