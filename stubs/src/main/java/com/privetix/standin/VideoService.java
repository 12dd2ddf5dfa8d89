package com.privetix.standin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for what the video detail screen asks of the app's sites (related videos, following an
 * author, flowers, rewards) and of the video cloud that resolves a video's play address; every
 * answer is computed from the request and SiteData.
 */
final class VideoService {

	private final SiteData data;

	VideoService(SiteData data) {
		this.data = data;
	}

	/** The answer of one of these pages or of the video cloud, or null when it is none of them. */
	String answer(StandInRequest request) throws JSONException {
		if ("api.letvcloud.com".equals(request.host)) {
			return cloudPlayUrl(request);
		} else if ("xifenAssetRelative".equals(request.param("action"))) {
			return relatedVideos(request);
		} else if ("subscribe".equals(request.base)) {
			return subscribe(request);
		} else if ("sendFlower".equals(request.base)) {
			return sendFlower(request);
		} else if ("getReward".equals(request.base)) {
			return reward(request);
		}
		return null;
	}

	/** Videos of the same channel as the video cid, without it. */
	private String relatedVideos(StandInRequest request) throws JSONException {
		JSONArray videos = new JSONArray();
		for (JSONObject video : data.videos(request.param("gameid"), null)) {
			if (!video.optString("id").equals(request.param("cid"))) {
				videos.put(video);
			}
		}
		return new JSONObject().put("video", videos).toString();
	}

	/** Adds the author bid to the signed-in user's idols: code 0, or 8401 when already there. */
	private String subscribe(StandInRequest request) throws JSONException {
		JSONObject user = currentUser(request);
		if (user == null || data.find("users", "bid", request.param("bid")) == null) {
			return new JSONObject().put("code", 1).put("msg", "请先登录").toString();
		}
		JSONArray idols = user.optJSONArray("idols");
		if (idols == null) {
			idols = new JSONArray();
			user.put("idols", idols);
		}
		for (int i = 0; i < idols.length(); i++) {
			if (request.param("bid").equals(idols.optString(i))) {
				return new JSONObject().put("code", 8401).toString();
			}
		}
		idols.put(request.param("bid"));
		return new JSONObject().put("code", 0).toString();
	}

	/** Moves num flowers from the signed-in user to the video cid: 7501 signed out, 7505 own video, 7500 too few. */
	private String sendFlower(StandInRequest request) throws JSONException {
		JSONObject user = currentUser(request);
		JSONObject video = data.find("videos", "id", request.param("cid"));
		int num = toInt(request.param("num"));
		if (user == null) {
			return new JSONObject().put("code", 7501).toString();
		} else if (video == null || num <= 0) {
			return new JSONObject().put("code", 1).toString();
		} else if (user.optString("bid").equals(video.optString("bid"))) {
			return new JSONObject().put("code", 7505).toString();
		} else if (toInt(user.optString("flower")) < num) {
			return new JSONObject().put("code", 7500).toString();
		}
		user.put("flower", String.valueOf(toInt(user.optString("flower")) - num));
		video.put("flower", String.valueOf(toInt(video.optString("flower")) + num));
		return new JSONObject().put("code", 0).put("flower_add", num).toString();
	}

	/** Pays amount coins of the signed-in user to the video cid and leaves a comment saying so. */
	private String reward(StandInRequest request) throws JSONException {
		JSONObject user = currentUser(request);
		JSONObject video = data.find("videos", "id", request.param("cid"));
		int amount = toInt(request.param("amount"));
		if (user == null) {
			return new JSONObject().put("code", 1).put("msg", "请先登录").toString();
		}
		JSONObject extra = user.optJSONObject("extra");
		int balance = toInt(extra.optString("coinBalance"));
		if (video == null || amount <= 0 || balance < amount) {
			return new JSONObject().put("code", 2).put("msg", "爱拍币不足").toString();
		}
		extra.put("coinBalance", String.valueOf(balance - amount));
		video.put("reward", String.valueOf(toInt(video.optString("reward")) + amount));
		JSONObject comment = data.addComment(video.optString("id"), user, "打赏了" + amount + "爱拍币");
		return new JSONObject().put("code", 0).put("payContinue", false).put("comment", comment).toString();
	}

	/**
	 * The video cloud: the play address of the video whose letv_vu is vu, Base64 in main_url as the
	 * app decodes it; code 1 for a vu that no video has.
	 */
	private String cloudPlayUrl(StandInRequest request) throws JSONException {
		JSONObject video = data.find("videos", "letv_vu", request.param("vu"));
		if (video == null) {
			return new JSONObject().put("code", 1).put("message", "video not found").toString();
		}
		String url = "http://g3.letv.cn/vod/" + request.param("vu") + ".mp4";
		JSONObject entry = new JSONObject().put("definition", video.optString("quality"))
				.put("main_url", Base64.getEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8)));
		JSONObject list = new JSONObject().put("video_1", entry);
		return new JSONObject().put("code", 0).put("data", new JSONObject().put("video_list", list)).toString();
	}

	/** The account of the session cookie, else the one that signed in last (as SiteService does). */
	private JSONObject currentUser(StandInRequest request) {
		String bid = request.cookies.get(SiteService.SESSION_COOKIE);
		if (bid == null) {
			bid = data.lastLoginBid;
		}
		return bid == null ? null : data.find("users", "bid", bid);
	}

	private static int toInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
