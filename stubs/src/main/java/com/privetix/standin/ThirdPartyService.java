package com.privetix.standin;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain stand-ins for the ad, offer-wall, statistics, push and update servers: they accept what
 * the app sends, list the ads, offers and versions of SiteData, and report no points, no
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
		if (host.startsWith("push.")) {
			return PushChannel.push(request);
		}
		if (host.equals("api.cyravio.example")) {
			return new CyravioService(data).answer(request);
		}
		if (EscoreService.serves(request)) { return new EscoreService(data).answer(request); }
		if (CocoAdService.serves(host)) { return new CocoAdService(data).answer(request); }
		if (host.equals("api.lmmob.example")) { return new LimeiService(data).answer(request); }
		if (host.equals("api.adwall.example") || host.equals("offerwall.example") || host.equals("owall.offers.example")) {
			return new OfferWallService(data).answer(request);
		}
		if (request.path.equals("/aprsdk/report")) {
			return report(request);
		} else if (host.equals("sdk.cocosplay.example") && request.path.equals("/tiny/games")) {
			return cocosPlayGames(request);
		}
		if (host.startsWith("update.")) {
			// the versions of the data file that this host publishes (their APK address is on it)
			JSONArray versions = new JSONArray();
			for (int i = 0; i < data.array("versions").length(); i++) {
				JSONObject version = data.array("versions").getJSONObject(i);
				if (version.optString("url").startsWith("http://" + host + "/")) {
					versions.put(version);
				}
			}
			return versions.toString();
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

	/** The report SDK's server: accepts one record and prints it, so that a run shows what arrived. */
	private String report(StandInRequest request) throws JSONException {
		JSONObject record = new JSONObject();
		for (String key : new String[] { "action", "hdr", "logid", "clitime", "data", "appkey", "guid" }) {
			record.put(key, request.param(key));
		}
		System.out.println("stand-in report server received: " + record);
		return new JSONObject().put("code", 0).put("logid", request.param("logid")).toString();
	}

	/** The CocosPlay server's game list: the data's "cocosGames", "size" of them from page "page" (from 0). */
	private String cocosPlayGames(StandInRequest request) throws JSONException {
		JSONArray all = data.array("cocosGames");
		JSONArray games = new JSONArray();
		int size = Integer.parseInt(request.param("size"));
		for (int i = Integer.parseInt(request.param("page")) * size; i >= 0 && i < all.length() && games.length() < size; i++) {
			games.put(all.get(i));
		}
		return new JSONObject().put("code", 0).put("games", games).toString();
	}

	/** The CocosPlay SDK's zip: its jar, itself an archive that names the SDK's version. */
	byte[] cocosPlaySdk() throws IOException {
		return SiteService.zip("cocosplay_sdk.jar", SiteService.zip("sdk.properties", "version=1.6.0.0\n".getBytes("UTF-8")));
	}
}
