package com.privetix.standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-ins for two offer-wall servers, both answering from the data file's "offers":
 * the Zhuque wall (owall/offers_wall.php, details.php, download.php; the wall's own fields of an
 * offer are in "zhuque") and the Domob data API (a/aow/config, list, points; the points are the
 * owner's balance in SiteData, owner = "userid" or, without one, the device id "idv").
 */
final class OfferWallService {

	private final SiteData data;

	OfferWallService(SiteData data) {
		this.data = data;
	}

	/** The answer's body, or null when the address is none of the two walls'. */
	String answer(StandInRequest request) throws JSONException {
		String path = request.path;
		String action = request.param("action");
		if (path.endsWith("/owall/offers_wall.php") && "1".equals(action)) {
			return wallList();
		} else if (path.endsWith("/owall/offers_wall.php") && "2".equals(action)) {
			return wallItems(Arrays.asList(request.param("info_id_list").split(",")));
		} else if (path.endsWith("/owall/details.php")) {
			JSONObject entry = data.find("zhuque", "offer", request.param("info_id"));
			if (entry == null) {
				return null;
			}
			return "2".equals(action) ? details(entry) : missionStates(entry);
		} else if (path.endsWith("/owall/download.php")) {
			// "1" lets the download start: the offer is known and the file is the offer's own.
			JSONObject offer = offer(data.find("zhuque", "offer", request.param("info_id")));
			return offer != null && offer.optString("urlandroid").equals(request.param("file_path")) ? "1" : "0";
		} else if (path.startsWith("/a/aow/")) {
			return domob(request, path.substring("/a/aow/".length()));
		} else if (path.equals("/rp")) {
			return new JSONObject().put("code", 0).toString();
		}
		return null;
	}

	/** The offer of "offers" that a "zhuque" entry names, or null. */
	private JSONObject offer(JSONObject entry) {
		return entry == null ? null : data.find("offers", "id", entry.optString("offer"));
	}

	/** Every offer of the wall with its version stamp, by which the app knows whether its copy is current. */
	private String wallList() throws JSONException {
		JSONArray list = new JSONArray();
		JSONArray entries = data.array("zhuque");
		for (int i = 0; i < entries.length(); i++) {
			JSONObject entry = entries.getJSONObject(i);
			if (offer(entry) != null) {
				list.put(new JSONObject().put("listInfoId", entry.optInt("offer"))
						.put("appVersion", entry.optString("appVersion")).put("dirtyItem", entry.optInt("dirtyItem")));
			}
		}
		return list.toString();
	}

	/** The rows of the asked offers: icon, name, APK size, text, reward, marks. */
	private String wallItems(List<String> ids) throws JSONException {
		JSONArray list = new JSONArray();
		JSONArray entries = data.array("zhuque");
		for (int i = 0; i < entries.length(); i++) {
			JSONObject entry = entries.getJSONObject(i);
			JSONObject offer = offer(entry);
			if (offer != null && ids.contains(entry.optString("offer"))) {
				byte[] apk = apk(offer.optString("urlandroid"));
				list.put(new JSONObject().put("listInfoId", entry.optInt("offer"))
						.put("icon", png(48, 48, i)).put("name", offer.optString("name"))
						.put("size", apk == null ? 0 : apk.length).put("content", offer.optString("desc"))
						.put("tip", entry.optInt("tip")).put("details", entry.optString("details"))
						.put("mark", entry.optInt("mark")).put("addStr", entry.optString("addStr"))
						.put("tag", entry.optInt("tag")));
			}
		}
		return list.toString();
	}

	/** Which missions of the offer the device has done (none: nothing reports one done). */
	private String missionStates(JSONObject entry) throws JSONException {
		JSONArray states = new JSONArray();
		JSONArray missions = entry.optJSONArray("missions");
		for (int i = 0; missions != null && i < missions.length(); i++) {
			states.put(new JSONObject().put("mission_id", missions.getJSONObject(i).optInt("missionId"))
					.put("is_success", 0));
		}
		return new JSONObject().put("mission", states).put("dirtyDetails", entry.optInt("dirtyDetails")).toString();
	}

	/** The offer's detail page: type, download address, introduction, missions and screenshots. */
	private String details(JSONObject entry) throws JSONException {
		JSONObject offer = offer(entry);
		JSONArray images = new JSONArray();
		for (int i = 0; i < entry.optInt("screenshots"); i++) {
			images.put(png(120, 200, i + 3));
		}
		return new JSONObject().put("listInfoId", entry.optInt("offer")).put("appType", entry.optString("appType"))
				.put("downloadUrl", offer == null ? "" : offer.optString("urlandroid"))
				.put("appIntro", entry.optString("intro"))
				.put("mission", entry.optJSONArray("missions") == null ? new JSONArray() : entry.getJSONArray("missions"))
				.put("images", images).toString();
	}

	/**
	 * The Domob data API: "config" gives the report address, "list" the offers, "points" the
	 * owner's balance; the other calls are accepted.
	 */
	private String domob(StandInRequest request, String call) throws JSONException {
		if ("config".equals(call)) {
			return new JSONObject().put("report_url", "https://api.adwall.example/rp").toString();
		} else if ("list".equals(call)) {
			JSONArray list = new JSONArray();
			JSONArray offers = data.array("offers");
			for (int i = 0; i < offers.length(); i++) {
				JSONObject offer = offers.getJSONObject(i);
				list.put(new JSONObject().put("id", offer.optString("id")).put("name", offer.optString("name"))
						.put("text", offer.optString("desc")).put("point", offer.optInt("points"))
						.put("pkg", offer.optString("packname")).put("url", offer.optString("urlandroid")));
			}
			return new JSONObject().put("list", list).toString();
		} else if ("points".equals(call)) {
			String owner = request.param("userid").length() > 0 ? request.param("userid") : request.param("idv");
			return new JSONObject().put("point", data.points(owner)).put("consumed", 0).toString();
		}
		return new JSONObject().put("code", 0).toString();
	}

	/** The APK that the app's own site serves at that address, or null. */
	private byte[] apk(String url) {
		try {
			return new SiteService(data).apk(url);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A small solid-colour PNG, base64, as the wall sends its pictures. */
	private static String png(int width, int height, int shade) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Color colour = Color.getHSBColor((shade * 0.17f) % 1f, 0.6f, 0.8f);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				image.setRGB(x, y, colour.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return Base64.getEncoder().encodeToString(out.toByteArray());
	}
}
