package com.privetix.standin;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Limei (lmmob) server, api.lmmob.example: "score/get" answers the owner's points (the
 * accountname, else the device's uid) and "score/reduce" takes the asked points from them, each as
 * "json|||signature" (the SHA-1 of the json, encrypted with the server's private key, in Base64);
 * "wall" is the offer wall's page listing the data file's "limeiOffers".
 */
final class LimeiService {

	private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBAPgOyEtES5LtzZsRTYafLLv65TCuQMYPhzzb+lWC8S8uMK/zJWLzpjFGRF36sEkexzwQTTW5jRE2HeLoz1kET7GFGXfXJ5uzmTXYGrvlM4smqNaE26VsoTYBCcbBBCpe3WpQH7S8kZmtblFQuZjfW9QlbeewKavHaUXByakmkYrbAgMBAAECgYEAjIOzKg+xz7Utdt3CULPyHznsgjrzLj61mN/zWmUmQlej9MeDMh5a0ia/q4zKN2Fb8sY5Nmm5YzqIi3Tdn8s1aHhB3BUpGodeZzrQhLT3KSerJHpoltg6jjsPHSHRyAz//nXFrZTGj63EbV2uFgn8f2gGpxJzmbXNVbqq0v0YsWECQQD8CyYlc50kloSWPMoe+zDN2b9LW5FTW58+VLe/kXjpX9zPwE6ff2M8NRyT1EQf3ZQRPGsRGCa/rbEBS//HlnB1AkEA+/Odv3V+LtlTxPG5k7dU3azi8ZVdN1sBDiNc1s/UMdQVxy2IaQG+CgiqXaeaCV8EODr7TbUBHhTtJ/q2ax6kDwJAJUr9BPObX8uJqLUr7vOZ4AuE+4B7+0qGQHHGkmjS7C0L/g1lVMJDi6gMJ29z+QcPHpHDAc+CBECN/TQij4SZ9QJBAMgaGgU/eXIX5PIb0XnCN0K/1pZsPFaEjnf+GfP5p9vTR2Cjhx1u5tHtQ/GR9ULQFffa0FBNG5Aaqqf/9PVqpn0CQDqeYYpFPnZyvtXTMfFRulBcX3d5sekms48PgCNitS8pqELMqak9NuH8k64jS1q2uy+j2SVojICj8jix4ktogwg=";

	private final SiteData data;

	LimeiService(SiteData data) {
		this.data = data;
	}

	String answer(StandInRequest request) throws JSONException {
		String owner = request.param("accountname").length() > 0 ? request.param("accountname") : request.param("uid");
		if (request.path.equals("/wall")) {
			return wall();
		} else if (request.path.equals("/score/get")) {
			return signed(new JSONObject().put("status", true).put("rn", request.param("rn"))
					.put("data", new JSONObject().put("point", data.points(owner))));
		} else if (request.path.equals("/score/reduce")) {
			int point = Integer.parseInt(request.param("point"));
			if (point < 0 || !data.addPoints(owner, -point)) {
				return signed(new JSONObject().put("status", false).put("rn", request.param("rn"))
						.put("code", "100030").put("msg", "积分不足"));
			}
			return signed(new JSONObject().put("status", true).put("rn", request.param("rn"))
					.put("data", new JSONObject().put("point", data.points(owner))));
		}
		return null;
	}

	private String wall() throws JSONException {
		StringBuilder page = new StringBuilder("<html><body><h2>力美任务</h2><ul>");
		JSONArray offers = data.array("limeiOffers");
		for (int i = 0; i < offers.length(); i++) {
			JSONObject offer = offers.getJSONObject(i);
			page.append("<li><a href=\"").append(offer.optString("url")).append("\">").append(offer.optString("name"))
					.append("</a> ").append(offer.optString("text")).append(" +").append(offer.optInt("point"))
					.append("积分</li>");
		}
		return page.append("</ul></body></html>").toString();
	}

	private static String signed(JSONObject answer) {
		String json = answer.toString();
		try {
			return json + "|||" + signature(json);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String signature(String json) throws Exception {
		StringBuilder sha = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-1").digest(json.getBytes("UTF-8"))) {
			sha.append(String.format("%02x", b & 0xff));
		}
		PrivateKey key = KeyFactory.getInstance("RSA")
				.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return Base64.getEncoder().encodeToString(cipher.doFinal(sha.toString().getBytes("UTF-8")));
	}
}
