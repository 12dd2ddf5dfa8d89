package com.privetix.standin;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The CocoAd (PunchBox) ad servers: service.demoads.example answers an ad request (evt 1) with the
 * data file's "cocoAds" of the asked adtype, each as an HTML body whose click link (coco://click)
 * reports and downloads the ad's apk (its package and version after '#'); service.adnetwork.example
 * answers the pre-download list (adtype 7, empty). Every other request there is a report: accepted
 * and kept in reports, last first.
 */
final class CocoAdService {

	/** The reports accepted so far, each as its sorted query. */
	static final List<String> reports = new ArrayList<String>();

	private final SiteData data;

	CocoAdService(SiteData data) {
		this.data = data;
	}

	static boolean serves(String host) {
		return host.equals("service.demoads.example") || host.equals("service.adnetwork.example");
	}

	String answer(StandInRequest request) throws JSONException {
		JSONObject answer = new JSONObject().put("result", true).put("err", 0).put("ver", 1);
		if (request.path.equals("/core/url") && request.param("evt").equals("1")) {
			if (request.param("adtype").equals("7")) {
				return answer.put("adlist", new JSONArray()).toString();
			}
			JSONArray datas = new JSONArray();
			JSONArray ads = data.array("cocoAds");
			String size = "";
			for (int i = 0; i < ads.length(); i++) {
				JSONObject ad = ads.getJSONObject(i);
				if (request.param("adtype").equals(ad.optString("adtype"))) {
					size = ad.optString("size");
					datas.put(new JSONObject().put("type", "html").put("body", body(ad)).put("lurl", "")
							.put("ad", "adid=" + ad.optString("id")).put("isNew", false).put("mg", false));
				}
			}
			if (datas.length() == 0) {
				return new JSONObject().put("result", false).put("err", 1001).put("ver", 1).toString();
			}
			return answer.put("size", size).put("domain", "http://service.demoads.example/").put("datas", datas)
					.toString();
		}
		synchronized (reports) {
			reports.add(0, request.path + "?" + query(request.params));
		}
		return answer.toString();
	}

	/** The ad's page: its picture, title and text in one link that reports the click and downloads the apk. */
	private static String body(JSONObject ad) {
		String apk = ad.optString("url") + "#pkg=" + ad.optString("packageName") + "&dlappv=1";
		String click = "coco://click?evt=10&clicktype=1&adid=" + ad.optString("id") + "&durl=" + encode(apk);
		return "<html><body style=\"margin:0\"><a href=\"" + click + "\" id=\"ad\">"
				+ "<img src=\"" + ad.optString("pic") + "\" width=\"100%\"/>"
				+ "<h3>" + ad.optString("title") + "</h3><p>" + ad.optString("text") + "</p></a>"
				+ "<script>location.href='coco://onload';</script></body></html>";
	}

	private static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String query(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append("=").append(e.getValue());
		}
		return sb.toString();
	}
}
