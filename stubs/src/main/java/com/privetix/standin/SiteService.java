package com.privetix.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's own servers (the m., www. and so. hosts of its sites): every answer is
 * computed from the request and SiteData, in the JSON shapes that the app's parsing code reads.
 */
final class SiteService {

	static final String SESSION_COOKIE = "standin_sid";

	private final SiteData data;

	SiteService(SiteData data) {
		this.data = data;
	}

	/** The answer's body, or null when no page of the site has this address. */
	String answer(StandInRequest request) throws JSONException {
		String base = request.base;
		String action = request.param("action");
		if ("guideMobile".equals(base)) {
			return videoSourceSwitch();
		} else if ("appInit".equals(base)) {
			return startConfig();
		} else if ("jifen".equals(base) && "getConfig".equals(action)) {
			return wallConfig();
		} else if ("jifen".equals(base) && "checkNoad".equals(action)) {
			// Nobody has bought the right to hide ads.
			return new JSONObject().put("code", "1").put("msg", "未开通免广告").toString();
		} else if ("login".equals(base) && "login".equals(action)) {
			return login(request);
		} else if ("home".equals(base) && "numdata".equals(action)) {
			return homeNumbers(request);
		} else if ("video".equals(base) && ("tab".equals(action) || "channel".equals(action))) {
			return videoList(request);
		} else if ("star".equals(base) && "list".equals(action)) {
			return new JSONObject().put("user", page(toList(data.array("stars")), request.page())).toString();
		} else if ("getCardById".equals(action)) {
			return card(request.param("cid"));
		} else if ("search".equals(base) || "searchVideo".equals(action)) {
			return search(request);
		} else if ("getComment".equals(action)) {
			return comments(request);
		} else if ("insert".equals(base) && request.path.contains("/comment/")) {
			return postComment(request);
		} else if ("mobile".equals(base) && "signup".equals(action)) {
			return signUp(request);
		} else if ("updateUserInfo".equals(base) && "saveNickname".equals(request.param("sub"))) {
			return saveNickname(request);
		}
		return null;
	}

	/**
	 * The APK that an item of the data file (a download, an offer, an ad, an app) points at: a zip
	 * holding a manifest with the item's package name and name, built from the item; null when no
	 * item names this path.
	 */
	byte[] apk(StandInRequest request) throws IOException {
		Iterator<String> keys = data.root.keys();
		while (keys.hasNext()) {
			JSONArray items = data.array(keys.next());
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.optJSONObject(i);
				String url = item == null ? "" : item.optString("urlandroid", item.optString("url"));
				if (url.endsWith(request.path)) {
					String pkg = item.optString("packname", item.optString("packageName"));
					String manifest = "<manifest package=\"" + pkg + "\" android:label=\""
							+ item.optString("name", item.optString("title")) + "\" />\n";
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					ZipOutputStream zip = new ZipOutputStream(bytes);
					ZipEntry entry = new ZipEntry("AndroidManifest.xml");
					entry.setTime(0);
					zip.putNextEntry(entry);
					zip.write(manifest.getBytes("UTF-8"));
					zip.closeEntry();
					zip.close();
					return bytes.toByteArray();
				}
			}
		}
		return null;
	}

	private String videoSourceSwitch() {
		JSONArray values = data.array("videoSourceSwitch");
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < values.length(); i++) {
			text.append(i == 0 ? "" : "|").append(values.optString(i));
		}
		return text.toString();
	}

	/** Tabs, menu rows, downloads and the ad configuration, as DataManager and AdManager read them. */
	private String startConfig() throws JSONException {
		JSONObject answer = new JSONObject();
		answer.put("tab", data.array("tab"));
		answer.put("chouti", data.array("chouti"));
		answer.put("download", data.array("download"));
		answer.put("unionad", data.root.optJSONObject("unionad"));
		answer.put("config", data.root.optJSONObject("config"));
		JSONObject adLists = new JSONObject();
		JSONArray ads = data.array("ads");
		for (int i = 0; i < ads.length(); i++) {
			JSONObject ad = ads.getJSONObject(i);
			JSONArray slot = adLists.optJSONArray(ad.optString("slot"));
			if (slot == null) {
				slot = new JSONArray();
				adLists.put(ad.optString("slot"), slot);
			}
			slot.put(ad);
		}
		answer.put("adnew", adLists);
		answer.put("unionadnew", new JSONObject().put("2", data.array("adRates")));
		return answer.toString();
	}

	private String wallConfig() throws JSONException {
		return new JSONObject().put("android", data.root.optJSONObject("wall")).toString();
	}

	private String login(StandInRequest request) throws JSONException {
		JSONObject user = data.checkLogin(request.param("user"), request.param("password"));
		if (user == null) {
			return new JSONObject().put("code", 1).put("msg", "用户名或密码错误").toString();
		}
		request.setCookie(SESSION_COOKIE, user.optString("bid"));
		// The app reads the VIP level from the last character of this cookie.
		request.setCookie("wvp", user.optString("bid") + "v" + user.optString("vip", "0"));
		return new JSONObject().put("code", 0).put("user", publicUser(user)).toString();
	}

	private String homeNumbers(StandInRequest request) throws JSONException {
		JSONObject user = data.find("users", "bid", request.param("bid"));
		if (user == null) {
			return new JSONObject().put("code", 1).put("data", new JSONObject()).toString();
		}
		JSONObject numbers = new JSONObject(user.optJSONObject("extra").toString());
		numbers.put("videoCount", String.valueOf(countOf("videos", user)));
		numbers.put("commentCount", String.valueOf(countOf("comments", user)));
		numbers.put("flower", user.optString("flower", "0"));
		return new JSONObject().put("code", 0).put("data", numbers).toString();
	}

	/** One page of a tab's or a channel's videos; focus and stick rows come with the first page. */
	private String videoList(StandInRequest request) throws JSONException {
		String gameid = request.param("gameid");
		if ("tab".equals(request.param("action"))) {
			JSONObject tab = data.find("tab", "id", request.param("tid"));
			if (tab == null) {
				return null;
			}
			gameid = tab.optString("gameid");
		}
		int page = request.page();
		List<JSONObject> videos = data.videos(gameid, null);
		videos.removeAll(data.videos(gameid, "stick"));
		JSONObject answer = new JSONObject();
		answer.put("video", page(videos, page));
		answer.put("focus", page == 1 ? new JSONArray(data.videos(gameid, "focus")) : new JSONArray());
		answer.put("stick", page == 1 ? new JSONArray(data.videos(gameid, "stick")) : new JSONArray());
		return answer.toString();
	}

	private String card(String cid) {
		JSONObject video = data.find("videos", "id", cid);
		JSONArray answer = new JSONArray();
		if (video != null) {
			answer.put(video);
		}
		return answer.toString();
	}

	private String search(StandInRequest request) throws JSONException {
		String keyword = request.params.containsKey("keyword") ? request.param("keyword") : request.param("key");
		List<JSONObject> found = data.search(keyword);
		return new JSONObject().put("data", page(found, request.page())).put("total", found.size()).toString();
	}

	private String comments(StandInRequest request) throws JSONException {
		List<JSONObject> found = data.comments(request.param("cid"));
		return new JSONObject().put("list", page(found, request.page())).put("total", found.size()).toString();
	}

	private String postComment(StandInRequest request) throws JSONException {
		JSONObject user = currentUser(request);
		String cid = firstOf(request, "cid", "tid", "id");
		String content = firstOf(request, "content", "comment", "text");
		if (user == null) {
			return new JSONObject().put("code", 2).put("msg", "请先登录").toString();
		}
		if (data.find("videos", "id", cid) == null || content.trim().length() == 0) {
			return new JSONObject().put("code", 1).put("msg", "评论失败").toString();
		}
		JSONObject comment = data.addComment(cid, user, content.trim());
		return new JSONObject().put("code", 0).put("msg", "评论成功").put("data", comment).toString();
	}

	private String signUp(StandInRequest request) throws JSONException {
		String login = request.param("login");
		String nickname = request.param("nickname");
		String password = request.param("password");
		if (login.length() == 0 || password.length() == 0) {
			return new JSONObject().put("code", 1).put("msg", "注册失败").toString();
		}
		JSONObject user = data.addUser(login, nickname.length() == 0 ? login : nickname, password);
		if (user == null) {
			return new JSONObject().put("code", 6002).put("msg", "账号已被占用").toString();
		}
		return new JSONObject().put("code", 0).put("user", publicUser(user)).toString();
	}

	private String saveNickname(StandInRequest request) throws JSONException {
		JSONObject user = currentUser(request);
		String nickname = request.param("nickname").trim();
		if (user == null) {
			return new JSONObject().put("code", 2).put("msg", "请先登录").toString();
		}
		if (nickname.length() == 0 || !data.setNickname(user, nickname)) {
			return new JSONObject().put("code", 1).put("msg", "昵称已被使用").toString();
		}
		return new JSONObject().put("code", 0).put("msg", "修改成功").toString();
	}

	/**
	 * The account of the session cookie. The app's sites set cookies for several domains, so a
	 * request without it counts as coming from the account that signed in last.
	 */
	private JSONObject currentUser(StandInRequest request) {
		String bid = request.cookies.get(SESSION_COOKIE);
		if (bid == null) {
			bid = data.lastLoginBid;
		}
		return bid == null ? null : data.find("users", "bid", bid);
	}

	private int countOf(String key, JSONObject user) {
		JSONArray array = data.array(key);
		int count = 0;
		for (int i = 0; i < array.length(); i++) {
			if (user.optString("bid").equals(array.optJSONObject(i).optString("bid"))) {
				count++;
			}
		}
		return count;
	}

	private JSONArray page(List<JSONObject> list, int page) {
		int size = data.root.optInt("pageSize", 10);
		JSONArray answer = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
			answer.put(list.get(i));
		}
		return answer;
	}

	private static List<JSONObject> toList(JSONArray array) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.optJSONObject(i));
		}
		return list;
	}

	private static JSONObject publicUser(JSONObject user) throws JSONException {
		JSONObject copy = new JSONObject(user.toString());
		copy.remove("password");
		copy.remove("passwordMd5");
		copy.remove("extra");
		return copy;
	}

	private static String firstOf(StandInRequest request, String... keys) {
		for (String key : keys) {
			if (request.param(key).length() > 0) {
				return request.param(key);
			}
		}
		return "";
	}
}
