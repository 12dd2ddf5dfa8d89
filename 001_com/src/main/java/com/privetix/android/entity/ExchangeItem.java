package com.privetix.android.entity;

import org.json.JSONObject;

/**
 * Credits exchange item.
 */
public class ExchangeItem {
	private String id;
	private String type;
	private String imageUrl;
	private String description;
	private String credits;
	private String money;
	private String gameUser;

	public ExchangeItem(JSONObject obj) {
		id = obj.optString("id");
		type = obj.optString("type");
		imageUrl = obj.optString("pic");
		description = obj.optString("description");
		credits = obj.optString("credits");
		money = obj.optString("money");
		gameUser = obj.optString("gameuser");
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getDescription() {
		return description;
	}

	public String getCredits() {
		return credits;
	}

	public String getMoney() {
		return money;
	}

	public String getGameUser() {
		return gameUser;
	}
}
