package com.privetix.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The points server's exchanges (jifen.php): a prize (jifenExchange) or the right to hide ads
 * (getNoadItem, exchangeNoad, checkNoad), paid from SiteData's point balance of the owner (the
 * signed-in account). A prize that the balance affords lowers it and adds an exchange record; one it
 * does not is refused with 23004, as CreditsExchangeAdapter and NoAdManager read the codes.
 */
final class PointsService {

	/** What the app's NoAdManager appends to the expiry (in milliseconds) before hashing it into the token. */
	private static final String NOAD_SALT = "NOAD_SALT_PLACEHOLDER";
	private static final long DAY = 24 * 3600;

	private final SiteData data;

	PointsService(SiteData data) {
		this.data = data;
	}

	static boolean answers(String action) {
		return "jifenExchange".equals(action) || "getNoadItem".equals(action) || "exchangeNoad".equals(action)
				|| "checkNoad".equals(action);
	}

	String answer(String action, StandInRequest request, String owner) throws JSONException {
		JSONObject item = data.root.optJSONObject("noAdItem");
		if ("getNoadItem".equals(action)) {
			return new JSONObject().put("code", "0").put("data", item).toString();
		}
		boolean signedIn = data.find("users", "bid", request.param("bid")) != null;
		if ("checkNoad".equals(action)) {
			long expire = signedIn ? noAdExpiry(owner) : 0;
			if (expire * 1000 <= System.currentTimeMillis()) {
				return new JSONObject().put("code", "1").put("msg", "未开通免广告").toString();
			}
			return new JSONObject().put("code", "0").put("data", new JSONObject().put("expire", String.valueOf(expire))
					.put("token", SiteData.md5(expire + "000" + NOAD_SALT))).toString();
		}
		if (!signedIn) {
			return result("27", "请先登录");
		}
		synchronized (data) {
			if ("exchangeNoad".equals(action)) {
				return exchangeNoAd(item, request, owner);
			}
			JSONObject prize = data.find("prizes", "id", request.param("itemid"));
			if (prize == null) {
				return result("23000", "要兑换的物品不存在");
			}
			if (!data.addPoints(owner, -prize.optInt("credits"))) {
				return result("23004", "积分不够，快去做任务赚积分吧");
			}
			JSONArray records = data.array("exchangeRecords");
			String id = String.valueOf(9001 + records.length());
			// a card (type 1) comes with its number and password; game points go to the game account
			boolean card = "1".equals(prize.optString("type"));
			JSONObject record = new JSONObject().put("bid", owner).put("id", id).put("name", prize.optString("money"))
					.put("key_num", card ? "QB" + id : "").put("key_pass", card ? "P" + id : "")
					.put("time", String.valueOf(System.currentTimeMillis() / 1000)).put("expire", "")
					.put("tip", "").put("url", "").put("canClick", "0");
			records.put(record);
			JSONObject answer = new JSONObject().put("code", "0").put("msg", "兑换成功，可在兑换记录中查看");
			if (card) {
				answer.put("data", new JSONObject().put("key", record.optString("key_num"))
						.put("pass", record.optString("key_pass")).put("name", record.optString("name"))
						.put("url", "").put("tip", "").put("canClick", "0"));
			}
			return answer.toString();
		}
	}

	/** Buys the no-ad item's days; refused while more than a day of a bought right is left (23007). */
	private String exchangeNoAd(JSONObject item, StandInRequest request, String owner) throws JSONException {
		if (item == null || !item.optString("id").equals(request.param("itemid"))) {
			return result("23000", "要兑换的物品不存在");
		}
		long now = System.currentTimeMillis() / 1000;
		long expire = noAdExpiry(owner);
		if (expire - now > DAY) {
			return result("23007", "免广告特权还未到期");
		}
		if (!data.addPoints(owner, -item.optInt("points"))) {
			return result("23004", "积分不够，快去做任务赚积分吧");
		}
		expire = Math.max(expire, now) + item.optLong("days") * DAY;
		JSONObject rights = data.root.optJSONObject("noAdRights");
		if (rights == null) {
			rights = new JSONObject();
			data.root.put("noAdRights", rights);
		}
		rights.put(owner, expire);
		JSONObject bought = new JSONObject(item.toString()).put("expire", String.valueOf(expire));
		return new JSONObject().put("code", "0").put("msg", "兑换成功").put("data", bought).toString();
	}

	/** Seconds since 1970 when the owner's no-ad right ends; 0 when none was bought. */
	private long noAdExpiry(String owner) {
		synchronized (data) {
			JSONObject rights = data.root.optJSONObject("noAdRights");
			return rights == null ? 0 : rights.optLong(owner);
		}
	}

	private static String result(String code, String msg) throws JSONException {
		return new JSONObject().put("code", code).put("msg", msg).toString();
	}
}
