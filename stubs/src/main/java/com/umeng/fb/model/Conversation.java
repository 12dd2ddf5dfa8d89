/*
 * Stand-in for Umeng feedback's Conversation (com.umeng.fb.model.Conversation): the replies are kept on the
 * device, in the app's preferences; none is sent to a feedback server, so each stays "not_sent".
 */
package com.umeng.fb.model;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
	private static final String KEY_REPLIES = "replies";

	private final SharedPreferences prefs;
	private final List<Reply> replies = new ArrayList<Reply>();

	public Conversation(SharedPreferences prefs) {
		this.prefs = prefs;
		try {
			JSONArray array = new JSONArray(prefs.getString(KEY_REPLIES, "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				replies.add(new Reply(item.getString("content"), item.getString("type"),
						item.getString("status"), item.getLong("created_at")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public List<Reply> getReplyList() {
		return replies;
	}

	public void addUserReply(String content) {
		replies.add(new Reply(content, "user_reply", "not_sent", System.currentTimeMillis()));
		JSONArray array = new JSONArray();
		try {
			for (Reply reply : replies) {
				array.put(new JSONObject().put("content", reply.content).put("type", reply.type)
						.put("status", reply.status).put("created_at", reply.created_at));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		prefs.edit().putString(KEY_REPLIES, array.toString()).commit();
	}
}
