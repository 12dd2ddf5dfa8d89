package com.privetix.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for what the new video detail screen asks besides VideoService's answers: the paidan
 * list (the data file's "paidan" items), adding a paidan for a video (once per account and
 * video), and the signed-in account's coins for the reward dialog.
 */
final class VideoDetailService {

	private final SiteData data;

	VideoDetailService(SiteData data) {
		this.data = data;
	}

	String answer(StandInRequest request) throws JSONException {
		JSONObject user = currentUser(request);
		if ("paidanList".equals(request.param("action"))) {
			return new JSONObject().put("code", 0).put("data", data.array("paidan")).put("msg", "").toString();
		} else if (user == null) {
			return new JSONObject().put("code", 1).put("msg", "请先登录").toString();
		} else if ("getReward".equals(request.base)) {
			JSONObject extra = user.optJSONObject("extra");
			JSONObject money = new JSONObject().put("money", extra == null ? "0" : extra.optString("coinBalance", "0"));
			return new JSONObject().put("code", 0).put("data", money).put("club", 0).toString();
		}
		return addPaidan(user, request.param("cid"), request.param("id"));
	}

	/** code true, or false with a message (its markup is cut off by the app) when the video has it already. */
	private String addPaidan(JSONObject user, String cid, String id) throws JSONException {
		if (data.find("videos", "id", cid) == null || data.find("paidan", "id", id) == null) {
			return new JSONObject().put("code", false).put("msg", "派单失败<br/>视频不存在").toString();
		}
		JSONArray done = user.optJSONArray("paidan");
		if (done == null) {
			done = new JSONArray();
			user.put("paidan", done);
		}
		for (int i = 0; i < done.length(); i++) {
			if (cid.equals(done.optString(i))) {
				return new JSONObject().put("code", false).put("msg", "这个视频已经派过单了<br/>请耐心等待").toString();
			}
		}
		done.put(cid);
		return new JSONObject().put("code", true).put("msg", "").toString();
	}

	/** The account of the session cookie, else the one that signed in last (as SiteService does). */
	private JSONObject currentUser(StandInRequest request) {
		String bid = request.cookies.get(SiteService.SESSION_COOKIE);
		if (bid == null) {
			bid = data.lastLoginBid;
		}
		return bid == null ? null : data.find("users", "bid", bid);
	}
}
