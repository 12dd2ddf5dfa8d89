package com.privetix.standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Escore ("yijifen") score-wall SDK's server, EScore_Service on its five hosts.
 * The SDK seals every request's parameters (CipherUtil) and this stand-in does not read them, so it
 * serves one device: the "escore" block's "device", whose points are SiteData's balance of that
 * uuid, starting at the block's "startPoints". Which ad a detail asks for, and how many points a
 * consume takes, are sealed too: the detail is the first offer's, and a consume takes nothing
 * (it fails when the device has no points).
 */
final class EscoreService {

	static final String[] HOSTS = {"sdk.escore.example", "sdk.scorewall.example", "sdk.adwall.example",
			"sdk.adservice.example", "sdk.yijifen.com"};

	private final SiteData data;
	/** The data sets whose device has had its start points. */
	private static final Map<SiteData, Boolean> seeded = new WeakHashMap<SiteData, Boolean>();

	EscoreService(SiteData data) {
		this.data = data;
	}

	static boolean serves(StandInRequest request) {
		for (String host : HOSTS) {
			if (host.equals(request.host)) {
				return request.path.startsWith("/EScore_Service/");
			}
		}
		return false;
	}

	String answer(StandInRequest request) throws JSONException {
		JSONObject escore = data.array("escore").optJSONObject(0);
		String owner = escore.optString("device");
		seed(data, owner, escore.optInt("startPoints"));
		String name = request.path.substring(request.path.lastIndexOf('/') + 1);
		if (name.equals("sdk_InitializeE.do")) {
			return ok(new JSONObject().put("uuid", owner).put("sid", "sid-" + owner)
					.put("scorewall", "vm1/scorewall.html").put("recommendwall", "vm1/recommendwall.html")
					.put("scorewall_show", "1").put("recommendwall_show", "1").put("plaque_show", "1"));
		} else if (name.equals("page_adlistE.do")) {
			JSONArray ads = ads(escore);
			return ok(new JSONObject().put("adList", ads)
					.put("wallPage", new JSONObject().put("resultSize", ads.length()).put("pageCount", 1))
					.put("sign", new JSONObject().put("sign_status", 0)));
		} else if (name.equals("notice.do")) {
			// the device's deep tasks in progress: none
			return ok(new JSONObject().put("recodeList", new JSONArray())
					.put("wallPage", new JSONObject().put("resultSize", 0).put("pageCount", 0)));
		} else if (name.equals("ad_detailsE.do")) {
			// the ad asked for is sealed in the parameters: the detail is the first offer's
			JSONObject offer = data.array("offers").getJSONObject(0);
			return ok(new JSONObject().put("adDetail", new JSONObject().put("detail_icon_Url", offer.optString("icon"))
					.put("detail_first", offer.optString("name")).put("catagoryName", escore.optString("category"))
					.put("detail_third", "").put("detail_fourth", "大小：" + escore.optString("size"))
					.put("detail_seventh", offer.optString("desc")).put("detail_picturesUrl", new JSONArray())
					.put("isDownload", 0)));
		} else if (name.equals("uuid_getScoreE.do")) {
			return ok(score(owner, escore));
		} else if (name.equals("uuid_consumeScoreE.do") || name.equals("uuid_addScoreE.do")) {
			// the amount is sealed in the parameters: nothing is taken or added
			if (name.startsWith("uuid_consume") && data.points(owner) <= 0) {
				return new JSONObject().put("status", "error")
						.put("data", new JSONObject().put("code", 1).put("message", "积分不足")).toString();
			}
			return ok(score(owner, escore));
		} else if (name.endsWith(".do")) {
			// action logs, events, installed-app lists: accepted
			return ok(new JSONObject());
		} else if (name.endsWith("wall.html")) {
			return wallPage(escore);
		}
		return null;
	}

	private static synchronized void seed(SiteData data, String device, int points) throws JSONException {
		if (seeded.put(data, Boolean.TRUE) == null) {
			data.addPoints(device, points);
		}
	}

	private JSONObject score(String owner, JSONObject escore) throws JSONException {
		return new JSONObject().put("score", data.points(owner)).put("updateScore", 0)
				.put("unit", escore.optString("unit"));
	}

	/** The data's offers as the SDK's ads: type 0 opens the detail page. */
	private JSONArray ads(JSONObject escore) throws JSONException {
		JSONArray offers = data.array("offers");
		JSONArray ads = new JSONArray();
		for (int i = 0; i < offers.length(); i++) {
			JSONObject offer = offers.getJSONObject(i);
			String url = offer.optString("urlandroid");
			ads.put(new JSONObject().put("id", offer.optInt("id")).put("adv_id", offer.optInt("id"))
					.put("resourceSize", escore.optInt("sizeBytes")).put("title", offer.optString("name"))
					.put("resourceUrl", url).put("fileName", url.substring(url.lastIndexOf('/') + 1))
					.put("packageName", offer.optString("packname")).put("page_type", 5).put("interval", 0)
					.put("adimage_url", escore.optString("picture")).put("adimage_width", escore.optInt("imageWidth"))
					.put("adimage_height", escore.optInt("imageHeight")).put("ad_url", "").put("ad_type", 0)
					.put("score_msg", offer.optString("points") + escore.optString("unit")).put("isDownload", 0)
					.put("is_deep_task", 0).put("job", new JSONObject().put("job_id", 0).put("tasks", new JSONArray()))
					.put("general", new JSONObject().put("wall_icon_Url", offer.optString("icon"))
							.put("wall_left_first", offer.optString("name")).put("wall_left_second", offer.optString("desc"))
							.put("wall_left_third", "").put("wall_right", offer.optString("points") + escore.optString("unit"))
							.put("wall_desc", offer.optString("desc")).put("scoreUnit", escore.optString("unit"))));
		}
		return ads;
	}

	/**
	 * The score wall page: one row per offer, whose buttons call the SDK's JavaScript bridges (WActivity names
	 * each by its class name): 下载 hands the offer to AndroidBridge.clickOnAndroid (url, id, title, package,
	 * the wall's page type 0, the APK's size, not yet downloaded, not signed) when NetworkBridge has a network,
	 * else ToastBridge tells so; an installed offer (InstallBridge) shows 打开 instead, which opens the app
	 * (AppOpener) and asks for its points (ScoreBridge); 返回 closes the wall (BackBridge). The SDK calls back
	 * updateProgress when the download is done.
	 */
	private String wallPage(JSONObject escore) throws JSONException {
		StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
				.append(escore.optString("wallTitle")).append("</title><script>function updateProgress(progress, state, id) {")
				.append(" document.getElementById('d' + id).innerHTML = progress == '1.0' ? '已下载' : Math.round(progress * 100) + '%'; }")
				.append("</script></head><body onload=\"LoadingRemover.removeLoadingView()\">")
				.append("<button onclick=\"BackBridge.backToActivity()\">返回</button><ul>");
		JSONArray offers = data.array("offers");
		for (int i = 0; i < offers.length(); i++) {
			JSONObject offer = offers.getJSONObject(i);
			String id = offer.optString("id");
			String pkg = offer.optString("packname");
			String url = offer.optString("urlandroid");
			byte[] apk;
			try {
				apk = new SiteService(data).apk(url);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			page.append("<li data-id=\"").append(id).append("\">").append(offer.optString("name"))
					.append(" - ").append(offer.optString("desc"))
					.append(" <button id=\"d").append(id).append("\" onclick=\"if (NetworkBridge.hasNetwork()) ")
					.append("AndroidBridge.clickOnAndroid('").append(url).append("', '").append(id).append("', '")
					.append(offer.optString("name")).append("', '").append(pkg).append("', '0', ")
					.append(apk == null ? 0 : apk.length).append(", 0, 0); else ToastBridge.toast('请检查您的网络！')\">下载</button>")
					.append("<button id=\"o").append(id).append("\" style=\"display:none\" onclick=\"AppOpener.openApp('")
					.append(pkg).append("'); ScoreBridge.addScore('").append(id).append("')\">打开</button>")
					.append("<script>if (InstallBridge.isInstalled('").append(pkg).append("')) { document.getElementById('d")
					.append(id).append("').style.display = 'none'; document.getElementById('o").append(id)
					.append("').style.display = ''; }</script></li>");
		}
		return page.append("</ul></body></html>").toString();
	}

	private static String ok(JSONObject data) throws JSONException {
		return new JSONObject().put("status", "ok").put("data", data).toString();
	}
}
