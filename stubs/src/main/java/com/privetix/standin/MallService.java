package com.privetix.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the coins-and-mall servers: the coin home page, the games by page and a
 * game's detail, the store's products (hot, all, of one game) by page and a product's detail, the
 * exchange order, the account's coins, collecting the uncollected coins, and the account's orders,
 * missions and played games, and the rule. Answers come from the data file's "mall*" keys; an
 * exchange takes the product's price from the account's points (SiteData.points) and is refused
 * when they are too few, else answers as its product says ("exchangeType": 1 done, 2 its
 * "exchangeMessage", 3 a card with its number and password). A started game counts as played by the
 * account; the notices flag the account's orders (sendGood: of real goods) that its order list has
 * not shown yet.
 */
final class MallService {

	static final int STORE_PAGE_SIZE = 10;
	static final int LIST_PAGE_SIZE = 10;

	private final SiteData data;

	MallService(SiteData data) {
		this.data = data;
	}

	/** Whether the request is one of the mall's. */
	static boolean handles(StandInRequest request) {
		String base = request.base;
		String action = request.param("action");
		return "index".equals(base) && request.host.startsWith("m.portal.")
				|| "app".equals(base) && (request.host.startsWith("m.game-center.") || request.host.startsWith("m.store."))
				|| "product".equals(base) && request.host.startsWith("m.store.")
				|| "help".equals(base) && "rule".equals(action)
				|| "user".equals(base) && action.matches("getPoint|getUncollectedPoint|getNotify|sendPoint2User|gameStart"
						+ "|order|orderList|taskLog|appList|allAppList");
	}

	String answer(StandInRequest request) throws JSONException {
		String base = request.base;
		String action = request.param("action");
		if ("index".equals(base)) {
			return ok().put("data", data.root.optJSONObject("mallHome")).toString();
		} else if ("app".equals(base) && "detail".equals(action)) {
			return gameDetail(request.param("appId"));
		} else if ("app".equals(base)) {
			List<JSONObject> games = games("recommend".equals(action));
			int rows = request.param("rows").length() > 0 ? Integer.parseInt(request.param("rows")) : LIST_PAGE_SIZE;
			return ok().put("data", page(games, request.page(), rows)).toString();
		} else if ("product".equals(base) && "detail".equals(action)) {
			return productDetail(request);
		} else if ("product".equals(base)) {
			return ok().put("data", page(products(action, request.param("appId")), request.page(), STORE_PAGE_SIZE)).toString();
		} else if ("help".equals(base)) {
			return ok().put("rule", data.root.optString("mallRule")).toString();
		}
		return userAnswer(request, action);
	}

	/** The user.php actions: they act on the account of the request (see owner). */
	private String userAnswer(StandInRequest request, String action) throws JSONException {
		String owner = owner(request);
		JSONObject user = data.find("users", "bid", owner);
		if ("gameStart".equals(action)) {
			return gameStart(request.param("appId"), owner);
		} else if (user == null) {
			return new JSONObject().put("code", 27).put("message", "请先登录").put("msg", "请先登录").toString();
		} else if ("getPoint".equals(action)) {
			return ok().put("data", new JSONObject().put("point", String.valueOf(data.points(owner)))).toString();
		} else if ("getUncollectedPoint".equals(action)) {
			return ok().put("data", new JSONObject().put("point", uncollected(user))).toString();
		} else if ("sendPoint2User".equals(action)) {
			return collect(owner, user);
		} else if ("getNotify".equals(action)) {
			return ok().put("data", new JSONObject().put("exchange", unshown(owner, null))
					.put("sendGood", unshown(owner, "2")).put("message", "0")).toString();
		} else if ("order".equals(action)) {
			return order(request, owner);
		} else if ("orderList".equals(action)) {
			synchronized (data) {
				JSONArray orders = page(ofOwner("mallOrders", owner, null), request.page(), LIST_PAGE_SIZE);
				for (int i = 0; i < orders.length(); i++) {
					orders.getJSONObject(i).remove("unshown");
				}
				return ok().put("data", orders).toString();
			}
		} else if ("taskLog".equals(action)) {
			return ok().put("data", page(ofOwner("mallMissions", owner, null), request.page(), LIST_PAGE_SIZE)).toString();
		}
		// appList: the games this account has played; allAppList: every game
		List<JSONObject> games = new ArrayList<JSONObject>();
		for (JSONObject game : games(false)) {
			if ("allAppList".equals(action) || playedBy(game, owner)) {
				games.add(game);
			}
		}
		return ok().put("data", page(games, request.page(), LIST_PAGE_SIZE)).put("msg", "").toString();
	}

	/** The bid asked for, else the session's account, else the last one signed in, else the device. */
	private String owner(StandInRequest request) {
		String bid = request.param("bid");
		if (bid.length() == 0) {
			bid = request.cookies.containsKey(SiteService.SESSION_COOKIE)
					? request.cookies.get(SiteService.SESSION_COOKIE) : data.lastLoginBid;
		}
		return bid == null || bid.length() == 0 ? request.param("deviceId") : bid;
	}

	/** A started game: the account (see owner) joins its "playedBy". */
	private String gameStart(String appId, String owner) throws JSONException {
		synchronized (data) {
			JSONObject game = data.find("mallGames", "appId", appId);
			if (game != null && !playedBy(game, owner)) {
				if (!game.has("playedBy")) {
					game.put("playedBy", new JSONArray());
				}
				game.getJSONArray("playedBy").put(owner);
			}
		}
		return ok().toString();
	}

	private static boolean playedBy(JSONObject game, String owner) {
		JSONArray players = game.optJSONArray("playedBy");
		return players != null && players.toString().contains("\"" + owner + "\"");
	}

	/** "1" while the owner has an order (of the category given) that its order list has not shown, else "0". */
	private String unshown(String owner, String category) {
		for (JSONObject order : ofOwner("mallOrders", owner, null)) {
			if (order.has("unshown") && (category == null || category.equals(order.optString("category")))) {
				return "1";
			}
		}
		return "0";
	}

	private String gameDetail(String appId) throws JSONException {
		JSONObject game = data.find("mallGames", "appId", appId);
		if (game == null) {
			return new JSONObject().put("code", "-1").put("msg", "该游戏不存在").toString();
		}
		return ok().put("data", game).toString();
	}

	private String productDetail(StandInRequest request) throws JSONException {
		JSONObject product = data.find("mallProducts", "id", request.param("id"));
		if (product == null) {
			return new JSONObject().put("code", 1).toString();
		}
		String owner = owner(request);
		JSONObject answer = new JSONObject().put("product", product)
				.put("point", String.valueOf(data.points(owner)));
		// the receiver of the account's last real-goods order
		for (JSONObject order : ofOwner("mallOrders", owner, null)) {
			if (order.has("receiverName")) {
				answer.put("receiverName", order.optString("receiverName"))
						.put("receiverPhone", order.optString("receiverPhone"))
						.put("receiverAddress", order.optString("receiverAddress"));
				break;
			}
		}
		return ok().put("data", answer).toString();
	}

	/** An exchange: the price leaves the account and the order is kept, or it is refused. */
	private String order(StandInRequest request, String owner) throws JSONException {
		JSONObject product = data.find("mallProducts", "productId", request.param("productId"));
		if (product == null) {
			return new JSONObject().put("code", "1").put("message", "商品不存在").toString();
		}
		synchronized (data) {
			if (!data.addPoints(owner, -product.optInt("price"))) {
				return new JSONObject().put("code", "1").put("name", product.optString("name"))
						.put("message", "金币不足，兑换失败").toString();
			}
			JSONArray orders = data.array("mallOrders");
			String id = String.valueOf(900001 + orders.length());
			String type = product.optString("exchangeType", "1");
			boolean goods = "2".equals(product.optString("type"));
			String card = goods ? "" : "KM" + id;
			// a card's password, made from the order
			String password = "3".equals(type) ? SiteData.md5(owner + id).substring(0, 8) : "";
			JSONObject order = new JSONObject().put("bid", owner).put("id", id)
					.put("productId", product.optString("productId")).put("productName", product.optString("name"))
					.put("category", product.optString("type")).put("useUrl", product.optString("useUrl")).put("price", product.optString("price"))
					.put("pointName", product.optString("priceUnit")).put("pic", product.optString("imageUrl"))
					.put("status", goods ? "1" : "2")
					.put("key_num", card).put("key_pass", password).put("unshown", true)
					.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			// goods have no delivery information ("express") until they are sent
			if (goods) {
				order.put("receiverName", request.param("name")).put("receiverPhone", request.param("mobilePhone"))
						.put("receiverAddress", request.param("address"));
			} else {
				order.put("express", "");
			}
			orders.put(order);
			JSONObject answer = new JSONObject().put("code", "0").put("type", type).put("name", product.optString("name"))
					.put("message", product.optString("exchangeMessage", "兑换成功"));
			if ("3".equals(type)) {
				answer.put("promptText", "卡号：" + card + "，密码：" + password).put("displayText", product.optString("useUrl"))
						.put("actionText", product.optString("actionText"));
			}
			return answer.toString();
		}
	}

	/** Moves the account's uncollected coins onto its points. */
	private String collect(String owner, JSONObject user) throws JSONException {
		synchronized (data) {
			int coins = Integer.parseInt(uncollected(user));
			data.addPoints(owner, coins);
			user.getJSONObject("extra").put("uncollectedPoint", "0");
			return ok().put("data", new JSONObject().put("point", String.valueOf(coins))).toString();
		}
	}

	private static String uncollected(JSONObject user) {
		JSONObject extra = user.optJSONObject("extra");
		return extra == null ? "0" : extra.optString("uncollectedPoint", "0");
	}

	private List<JSONObject> games(boolean recommendedOnly) {
		List<JSONObject> games = new ArrayList<JSONObject>();
		JSONArray all = data.array("mallGames");
		for (int i = 0; i < all.length(); i++) {
			JSONObject game = all.optJSONObject(i);
			if (!recommendedOnly || "1".equals(game.optString("recommend"))) {
				games.add(game);
			}
		}
		return games;
	}

	/** hot: the hot products; all: every product not of a game; with an appId: that game's. */
	private List<JSONObject> products(String action, String appId) {
		List<JSONObject> products = new ArrayList<JSONObject>();
		JSONArray all = data.array("mallProducts");
		for (int i = 0; i < all.length(); i++) {
			JSONObject product = all.optJSONObject(i);
			boolean gameMatches = appId.length() == 0 || "0".equals(appId)
					? "0".equals(product.optString("appId")) : appId.equals(product.optString("appId"));
			if (gameMatches && (!"hot".equals(action) || "hot".equals(product.optString("flag")))) {
				products.add(product);
			}
		}
		return products;
	}

	/** The items of one account, newest first, of one status when one is given. */
	private List<JSONObject> ofOwner(String key, String owner, String status) {
		List<JSONObject> items = new ArrayList<JSONObject>();
		JSONArray all = data.array(key);
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject item = all.optJSONObject(i);
			if (owner.equals(item.optString("bid")) && (status == null || status.equals(item.optString("status")))) {
				items.add(item);
			}
		}
		return items;
	}

	private static JSONArray page(List<JSONObject> items, int page, int size) {
		JSONArray array = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
			array.put(items.get(i));
		}
		return array;
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("code", 0);
	}
}
