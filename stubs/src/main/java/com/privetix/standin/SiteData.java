package com.privetix.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in servers' data: data.json beside this class (channels, tabs, menu rows, videos with
 * comments, stars, users, ads, offers), held in memory. Sign-ups, comments and nicknames change it
 * until the server stops.
 */
final class SiteData {

	final JSONObject root;
	/** Bid of the account that signed in last, for requests that carry no session cookie. */
	String lastLoginBid;

	private SiteData(JSONObject root) {
		this.root = root;
	}

	static SiteData load() throws IOException {
		InputStream in = SiteData.class.getResourceAsStream("data.json");
		if (in == null) {
			throw new IOException("data.json not found");
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return new SiteData(new JSONObject(out.toString("UTF-8")));
		} catch (JSONException e) {
			throw new IOException(e);
		} finally {
			in.close();
		}
	}

	synchronized JSONArray array(String key) {
		JSONArray array = root.optJSONArray(key);
		return array == null ? new JSONArray() : array;
	}

	synchronized JSONObject find(String key, String field, String value) {
		JSONArray array = array(key);
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item != null && value.equalsIgnoreCase(item.optString(field))) {
				return item;
			}
		}
		return null;
	}

	/** Videos of one channel (gameid), or of all channels for an empty gameid, flagged or not. */
	synchronized List<JSONObject> videos(String gameid, String flag) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray array = array("videos");
		for (int i = 0; i < array.length(); i++) {
			JSONObject video = array.optJSONObject(i);
			if (video != null && (gameid.length() == 0 || gameid.equals(video.optString("gameid")))
					&& (flag == null || video.optInt(flag) == 1)) {
				list.add(video);
			}
		}
		return list;
	}

	synchronized List<JSONObject> search(String keyword) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray array = array("videos");
		String needle = keyword.toLowerCase();
		for (int i = 0; i < array.length(); i++) {
			JSONObject video = array.optJSONObject(i);
			if (video != null && needle.length() > 0 && video.optString("title").toLowerCase().contains(needle)) {
				list.add(video);
			}
		}
		return list;
	}

	synchronized List<JSONObject> comments(String cid) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray array = array("comments");
		for (int i = array.length() - 1; i >= 0; i--) {
			JSONObject comment = array.optJSONObject(i);
			if (comment != null && cid.equals(comment.optString("cid"))) {
				list.add(comment);
			}
		}
		return list;
	}

	synchronized JSONObject addComment(String cid, JSONObject user, String content) throws JSONException {
		JSONArray array = array("comments");
		JSONObject comment = new JSONObject();
		comment.put("id", String.valueOf(array.length() + 1));
		comment.put("cid", cid);
		comment.put("bid", user.optString("bid"));
		comment.put("userName", user.optString("nickname"));
		comment.put("userPic", user.optString("small"));
		comment.put("content", content);
		// seconds since 1970, as the app reads it
		comment.put("time", String.valueOf(System.currentTimeMillis() / 1000));
		array.put(comment);
		return comment;
	}

	/** The account whose login name or email is given and whose password hashes to passwordMd5. */
	synchronized JSONObject checkLogin(String account, String passwordMd5) {
		JSONObject user = find("users", "login", account);
		if (user == null) {
			user = find("users", "email", account);
		}
		if (user != null && passwordMd5.equalsIgnoreCase(passwordMd5(user))) {
			lastLoginBid = user.optString("bid");
			return user;
		}
		return null;
	}

	/** Adds an account; null when the login name or email is taken. */
	synchronized JSONObject addUser(String login, String nickname, String passwordMd5) throws JSONException {
		if (find("users", "login", login) != null || find("users", "email", login) != null) {
			return null;
		}
		JSONArray users = array("users");
		int bid = 1001;
		for (int i = 0; i < users.length(); i++) {
			bid = Math.max(bid, users.getJSONObject(i).optInt("bid") + 1);
		}
		JSONObject user = new JSONObject();
		user.put("bid", String.valueOf(bid));
		user.put("login", login);
		user.put("email", login.contains("@") ? login : "");
		user.put("passwordMd5", passwordMd5);
		user.put("nickname", nickname);
		user.put("level", "1");
		user.put("vip", "0");
		user.put("extra", new JSONObject().put("coinBalance", "0").put("point", "0"));
		users.put(user);
		return user;
	}

	/**
	 * The point balance of an owner: a signed-in account's bid, or, signed out, the device's id.
	 * An account starts from its "extra.point"; anything else starts at 0.
	 */
	synchronized int points(String owner) {
		JSONObject balances = root.optJSONObject("pointBalances");
		if (balances != null && balances.has(owner)) {
			return balances.optInt(owner);
		}
		JSONObject user = owner.length() == 0 ? null : find("users", "bid", owner);
		JSONObject extra = user == null ? null : user.optJSONObject("extra");
		return extra == null ? 0 : extra.optInt("point");
	}

	/** Adds to (or, with a negative amount, takes from) an owner's points; false when too few are left. */
	synchronized boolean addPoints(String owner, int amount) throws JSONException {
		int balance = points(owner) + amount;
		if (balance < 0) {
			return false;
		}
		JSONObject balances = root.optJSONObject("pointBalances");
		if (balances == null) {
			balances = new JSONObject();
			root.put("pointBalances", balances);
		}
		balances.put(owner, balance);
		return true;
	}

	synchronized boolean setNickname(JSONObject user, String nickname) throws JSONException {
		JSONObject owner = find("users", "nickname", nickname);
		if (owner != null && owner != user) {
			return false;
		}
		user.put("nickname", nickname);
		return true;
	}

	private static String passwordMd5(JSONObject user) {
		return user.has("passwordMd5") ? user.optString("passwordMd5") : md5(user.optString("password"));
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException | IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
