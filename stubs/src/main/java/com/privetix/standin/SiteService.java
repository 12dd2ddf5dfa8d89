package com.privetix.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.zip.CRC32;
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
	private final PointsService points;

	SiteService(SiteData data) {
		this.data = data;
		points = new PointsService(data);
	}

	/** The answer's body, or null when no page of the site has this address. */
	String answer(StandInRequest request) throws JSONException {
		String base = request.base;
		String action = request.param("action");
		if ("jifen".equals(base) && PointsService.answers(action)) {
			return points.answer(action, request, owner(request));
		}
		if ("paidan".equals(base) || "paidanList".equals(action) || "getReward".equals(base) && "info".equals(action)) { return new VideoDetailService(data).answer(request); }
		if (MallService.handles(request)) { return new MallService(data).answer(request); }
		if ("guideMobile".equals(base)) {
			return videoSourceSwitch();
		} else if ("appInit".equals(base)) {
			return startConfig();
		} else if ("jifen".equals(base) && "getConfig".equals(action)) {
			return wallConfig();
		} else if ("jifen".equals(base) && "get".equals(action)) {
			return wallPoints(owner(request));
		} else if ("jifen".equals(base) && "getItems".equals(action)) {
			return new JSONObject().put("code", 0).put("data", data.array("prizes")).toString();
		} else if ("jifen".equals(base) && "getRecord".equals(action)) {
			return wallRecords(owner(request));
		} else if ("login".equals(base) && "login".equals(action)) {
			return login(request);
		} else if ("home".equals(base) && "numdata".equals(action)) {
			return homeNumbers(request);
		} else if ("video".equals(base) && ("tab".equals(action) || "channel".equals(action))) {
			return videoList(request);
		} else if ("star".equals(base) && "list".equals(action)) {
			return starList(request);
		} else if ("home".equals(base) && "card".equals(action) || "/".equals(request.path)) {
			return starPage(request.host, request.param("bid"));
		} else if ("news".equals(base) && "list".equals(action)) {
			return new JSONObject().put("data", page(toList(data.array("news")), request.page())).toString();
		} else if ("hero".equals(base) && "list".equals(action)) {
			return new JSONObject().put("data", data.array("heroes")).toString();
		} else if ("mine".equals(base)) {
			return minePage(request);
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
		} else if ("setIconApp".equals(base)) {
			return saveIcon(request);
		} else if ("keywords".equals(action)) {
			return hotKeywords();
		} else if ("recommendApp".equals(action)) {
			return recommendedApps(request);
		} else if ("video".equals(base) && "uservideo".equals(action)) {
			return authorVideos(request);
		}
		return screenAnswer(request, base, action);
	}

	/** The lists and forms of the screens that the menu, the push messages and the cards open. */
	private String screenAnswer(StandInRequest request, String base, String action) throws JSONException {
		if ("top".equals(base)) {
			// a channel's videos, most watched first, as a bare array
			List<JSONObject> videos = data.videos(request.param("gameId"), null);
			Collections.sort(videos, new ClickComparator());
			return page(videos, request.page()).toString();
		} else if ("user".equals(base) && "card".equals(action)) {
			// an author's videos, in the channel asked for when there is one
			List<JSONObject> videos = new ArrayList<JSONObject>();
			String gameid = data.find("channels", "id", request.param("gameid")) == null ? "" : request.param("gameid");
			for (JSONObject video : data.videos(gameid, null)) {
				if (video.optString("bid").equals(request.param("bid"))) {
					videos.add(video);
				}
			}
			return page(videos, request.page()).toString();
		} else if ("video".equals(base) && "idolVideo".equals(action)) {
			// the videos of the authors that the account follows
			JSONObject user = data.find("users", "login", request.param("user"));
			JSONArray idols = user == null ? null : user.optJSONArray("idols");
			String followed = idols == null ? "" : "," + idols.join(",").replace("\"", "") + ",";
			List<JSONObject> videos = new ArrayList<JSONObject>();
			for (JSONObject video : data.videos("", null)) {
				if (followed.contains("," + video.optString("bid") + ",")) {
					videos.add(video);
				}
			}
			return page(videos, request.page()).toString();
		} else if ("video".equals(base) && "topic".equals(action)) {
			// a hero's or a topic's videos: those whose titles hold the key
			return new JSONObject().put("video", page(data.search(request.param("key")), request.page())).toString();
		} else if ("jifen".equals(base) && "complaint".equals(action)) {
			if (request.param("content").trim().length() == 0 || request.param("third").length() == 0) {
				return new JSONObject().put("code", 1).put("msg", "请选择积分墙并填写内容").toString();
			}
			return new JSONObject().put("code", 0).put("msg", "投诉已提交，我们会尽快处理").toString();
		}
		return null;
	}

	/**
	 * The APK that an item of the data file (a download, an offer, an ad, an app, a version, a mall game) points
	 * at in its "urlandroid", "url" or "linkAndroid": a zip holding a manifest with the item's package name and
	 * name, built from the item; null when no item names this path.
	 */
	byte[] apk(StandInRequest request) throws IOException {
		return apk(request.path);
	}

	byte[] apk(String path) throws IOException {
		Iterator<String> keys = data.root.keys();
		while (keys.hasNext()) {
			JSONArray items = data.array(keys.next());
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.optJSONObject(i);
				for (String field : new String[] { "urlandroid", "url", "linkAndroid" }) {
					String url = item == null ? "" : item.optString(field).replaceFirst("\\?.*", "");
					if (url.endsWith(path)) {
						return apk(item.optString("packname", item.optString("packageName", item.optString("packName"))),
								item.optString("name", item.optString("title", item.optString("appName"))), 0);
					}
				}
			}
		}
		return null;
	}

	/** A generated package: its manifest with the package name and label, and filler bytes (see zip). */
	static byte[] apk(String pkg, String label, int filler) throws IOException {
		String manifest = "<manifest package=\"" + pkg + "\" android:label=\"" + label + "\" />\n";
		return zip("AndroidManifest.xml", manifest.getBytes("UTF-8"), filler);
	}

	/** A zip archive holding one file. */
	static byte[] zip(String name, byte[] content) throws IOException {
		return zip(name, content, 0);
	}

	/**
	 * A zip archive holding one file and, when filler is above 0, "assets/filler": that many zero bytes stored as
	 * they are, so that the archive grows by exactly filler bytes as filler grows.
	 */
	static byte[] zip(String name, byte[] content, int filler) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		ZipEntry entry = new ZipEntry(name);
		entry.setTime(0);
		zip.putNextEntry(entry);
		zip.write(content);
		zip.closeEntry();
		if (filler > 0) {
			ZipEntry padding = new ZipEntry("assets/filler");
			CRC32 crc = new CRC32();
			crc.update(new byte[filler]);
			padding.setTime(0);
			padding.setMethod(ZipEntry.STORED);
			padding.setSize(filler);
			padding.setCrc(crc.getValue());
			zip.putNextEntry(padding);
			zip.write(new byte[filler]);
		}
		zip.close();
		return bytes.toByteArray();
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

	/**
	 * The owner's credits and each configured wall's finished tasks: the offer walls pay nothing
	 * here, so every count is 0 and no credit is about to expire.
	 */
	private String wallPoints(String owner) throws JSONException {
		JSONObject answer = new JSONObject().put("code", 0).put("jifen", data.points(owner)).put("lastRemain", 0).put("expireTip", "");
		JSONArray walls = data.root.optJSONObject("wall").optJSONArray("third");
		for (int i = 0; i < walls.length(); i++) {
			answer.put(walls.getJSONObject(i).optString("adname"), 0);
		}
		return answer.toString();
	}

	/** The credits left and the exchange records of one owner (see owner). */
	private String wallRecords(String bid) throws JSONException {
		JSONArray records = new JSONArray();
		JSONArray all = data.array("exchangeRecords");
		for (int i = 0; i < all.length(); i++) {
			if (bid.length() > 0 && bid.equals(all.getJSONObject(i).optString("bid"))) {
				records.put(all.getJSONObject(i));
			}
		}
		return new JSONObject().put("code", 0).put("jifen", data.points(bid)).put("data", records).toString();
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
		// the points left now, after exchanges and collected coins
		numbers.put("point", String.valueOf(data.points(user.optString("bid"))));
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
		answer.put("focus", page == 1 ? focusRows(data.videos(gameid, "focus")) : new JSONArray());
		answer.put("stick", page == 1 ? stickRows(data.videos(gameid, "stick")) : new JSONArray());
		return answer.toString();
	}

	/** The tabs' focus pictures: each flagged video as a link (type 3) to its card, by its id. */
	private static JSONArray focusRows(List<JSONObject> videos) throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject video : videos) {
			String picture = video.optString("big").length() > 0 ? video.optString("big") : video.optString("pic");
			rows.put(new JSONObject().put("title", video.optString("title")).put("name", video.optString("title"))
					.put("info", video.optString("game")).put("nickname", video.optString("nickname"))
					.put("imageUrl", picture).put("url", video.optString("id")).put("type", "3").put("focusType", "3"));
		}
		return rows;
	}

	/** The tabs' stick rows: each flagged video as a video row (type 3) that links to its card, by its id. */
	private static JSONArray stickRows(List<JSONObject> videos) throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject video : videos) {
			rows.put(new JSONObject().put("text", video.optString("title")).put("title", video.optString("title"))
					.put("nickname", video.optString("nickname")).put("type", "3").put("c_type", "3")
					.put("c_url", video.optString("id")));
		}
		return rows;
	}

	/** One page of the stars; the app knows a star by "id", its account number. */
	private String starList(StandInRequest request) throws JSONException {
		List<JSONObject> stars = new ArrayList<JSONObject>();
		JSONArray array = data.array("stars");
		for (int i = 0; i < array.length(); i++) {
			JSONObject star = new JSONObject(array.getJSONObject(i).toString());
			stars.add(star.put("id", star.optString("bid")));
		}
		return new JSONObject().put("user", page(stars, request.page())).toString();
	}

	/**
	 * A star's page (home_action-card_bid-N.html): its name, intro and videos, each a card link ("/card/ID") as the
	 * star screens' web clients open them; the site's home page ("/") shows every star so. Null for an unknown star.
	 */
	private String starPage(String host, String bid) {
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"/></head><body>");
		boolean found = false;
		JSONArray stars = data.array("stars");
		for (int i = 0; i < stars.length(); i++) {
			JSONObject star = stars.optJSONObject(i);
			if (bid.length() == 0 || bid.equals(star.optString("bid"))) {
				found = true;
				html.append("<h3>").append(star.optString("name")).append("</h3><p>").append(star.optString("intro")).append("</p>");
				for (JSONObject video : data.videos("", null)) {
					if (video.optString("bid").equals(star.optString("bid"))) {
						html.append("<p><a href=\"http://").append(host).append("/card/").append(video.optString("id"))
								.append("\">").append(video.optString("title")).append("</a></p>");
					}
				}
			}
		}
		return found ? html.append("</body></html>").toString() : null;
	}

	/** The "mine" web tab: the signed-in account's page, or an invitation to sign in. */
	private String minePage(StandInRequest request) {
		JSONObject user = currentUser(request);
		StringBuilder html = new StringBuilder("<html><body>");
		if (user == null) {
			html.append("<h3>我的</h3><p>登录后查看我的视频和积分</p>");
		} else {
			JSONObject extra = user.optJSONObject("extra");
			html.append("<h3>").append(user.optString("nickname")).append("</h3>");
			html.append("<p>等级 ").append(user.optString("levelName")).append("</p>");
			html.append("<p>视频 ").append(countOf("videos", user)).append("</p>");
			html.append("<p>积分 ").append(extra == null ? "0" : extra.optString("point", "0")).append("</p>");
		}
		return html.append("</body></html>").toString();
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

	private String saveIcon(StandInRequest request) throws JSONException {
		JSONObject user = currentUser(request);
		if (user == null) {
			return new JSONObject().put("code", 2).put("msg", "请先登录").toString();
		}
		if (request.param("icon").trim().length() == 0) {
			return new JSONObject().put("code", 1).put("msg", "头像上传失败").toString();
		}
		user.put("icon", request.param("icon").trim());
		return new JSONObject().put("code", 0).put("msg", "头像上传成功").toString();
	}

	/** The search page's hot words, in the data file's order. */
	private String hotKeywords() throws JSONException {
		JSONArray words = data.array("hotKeywords");
		JSONArray answer = new JSONArray();
		for (int i = 0; i < words.length(); i++) {
			answer.put(new JSONObject().put("key", words.optString(i)));
		}
		return answer.toString();
	}

	/** One page of recommended apps; the focus rows come with the first page. */
	private String recommendedApps(StandInRequest request) throws JSONException {
		int page = request.page();
		JSONObject answer = new JSONObject();
		answer.put("apps", page(toList(data.array("apps")), page));
		answer.put("focus", page == 1 ? data.array("appFocus") : new JSONArray());
		return answer.toString();
	}

	/** One page of the videos of the author the URL names (bid). */
	private String authorVideos(StandInRequest request) throws JSONException {
		List<JSONObject> videos = new ArrayList<JSONObject>();
		for (JSONObject video : toList(data.array("videos"))) {
			if (request.param("bid").equals(video.optString("bid"))) {
				videos.add(video);
			}
		}
		return new JSONObject().put("video", page(videos, request.page())).toString();
	}

	/**
	 * Whose points a request asks for: the account that its "bid" names, else the signed-in account
	 * (see currentUser) when the request names no bid, else the device (its "udid").
	 */
	private String owner(StandInRequest request) {
		JSONObject user = request.params.containsKey("bid") ? data.find("users", "bid", request.param("bid"))
				: currentUser(request);
		return user != null ? user.optString("bid") : request.param("udid");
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

	/** Most clicked first. */
	static final class ClickComparator implements Comparator<JSONObject> {
		@Override
		public int compare(JSONObject a, JSONObject b) {
			return Long.compare(b.optLong("click"), a.optLong("click"));
		}
	}
}
