package com.privetix.standin;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web pages that the app's screens load, in their plainest working form: the pages that the
 * data file lists ("pages": address, title, text; on any host, any query), the phone sign-up page
 * and the QQ login page (forms whose answer is a page that goes on to the end address that the
 * app's WebViewClients read), and the sign-up form's checks (usercheck.php).
 */
final class PageService {

	private final SiteData data;

	PageService(SiteData data) {
		this.data = data;
	}

	/** The page, the check's JSON, or null when no page has this address. */
	String answer(StandInRequest request) throws JSONException, UnsupportedEncodingException {
		String action = request.param("action");
		if ("usercheck".equals(request.base)) {
			return userCheck(request);
		} else if ("signup".equals(request.base) && "phone".equals(action)) {
			return page("手机注册", "<form method=\"post\" action=\"" + request.path + "?action=phoneSubmit\">"
					+ "手机号 <input name=\"phone\"/> 密码 <input name=\"password\" type=\"password\"/>"
					+ "<input type=\"submit\" value=\"注册\"/></form>");
		} else if ("signup".equals(request.base) && "phoneSubmit".equals(action)) {
			return signUp(request);
		} else if ("login".equals(request.base) && "todirect".equals(action)) {
			return qqForm(request.param("refURL"), "");
		} else if ("login".equals(request.base) && "qqstatus".equals(action)) {
			return qqStatus(request);
		}
		JSONArray pages = data.array("pages");
		for (int i = 0; i < pages.length(); i++) {
			JSONObject page = pages.getJSONObject(i);
			String address = page.optString("url").replaceFirst("^\\w+://", "").replaceFirst("\\?.*", "");
			if (address.equalsIgnoreCase(request.host + request.path)) {
				return page(page.optString("title"), "<p>" + page.optString("text") + "</p>");
			}
		}
		return null;
	}

	/** RegisterActivity's checks: a taken email is 6002, a taken nickname 6011. */
	private String userCheck(StandInRequest request) throws JSONException {
		JSONObject answer = new JSONObject().put("code", 0).put("msg", "");
		if (request.params.containsKey("email") && data.find("users", "email", request.param("email")) != null) {
			answer.put("code", 6002).put("msg", "邮箱已被注册");
		} else if (request.params.containsKey("nickname") && data.find("users", "nickname", request.param("nickname")) != null) {
			answer.put("code", 6011).put("msg", "昵称已被使用");
		}
		return answer.toString();
	}

	/**
	 * A new account for the phone number; the end address carries it as RegisterWebViewClient reads
	 * it (JSON after the last "/"), so that the login screen signs in with it.
	 */
	private String signUp(StandInRequest request) throws JSONException, UnsupportedEncodingException {
		String phone = request.param("phone").trim();
		String password = request.param("password");
		if (!phone.matches("1\\d{10}") || !password.matches("[0-9A-Za-z]{6,16}")) {
			return page("手机注册", "<p>请填写11位手机号和6-16位字母或数字的密码</p>");
		}
		if (data.addUser(phone, phone, SiteData.md5(password)) == null) {
			return page("手机注册", "<p>该手机号已注册</p>");
		}
		JSONObject account = new JSONObject().put("code", 0).put("account", phone).put("password", password);
		return end("http://" + request.host + "/mobile/signup/" + account);
	}

	private static String qqForm(String refUrl, String error) {
		return page("QQ登录", error + "<form method=\"post\" action=\"" + refUrl.replace("\"", "&quot;") + "\">"
				+ "QQ号 <input name=\"qq\"/> 密码 <input name=\"password\" type=\"password\"/>"
				+ "<input type=\"submit\" value=\"登录\"/></form>");
	}

	/**
	 * The QQ page's answer: for the QQ number of an account of the data file and its password, a page
	 * that goes on to "privetix-vw://qqlogin/" + the account (code 1, b its bid, n its nickname, wvp
	 * its VIP level), as the app's QQ login reads it.
	 */
	private String qqStatus(StandInRequest request) throws JSONException, UnsupportedEncodingException {
		JSONObject user = data.find("users", "qq", request.param("qq").trim());
		if (user == null || request.param("qq").trim().length() == 0
				|| data.checkLogin(user.optString("login"), SiteData.md5(request.param("password"))) == null) {
			String self = "http://" + request.host + request.path + "?action=qqstatus";
			return qqForm(self, "<p>QQ号或密码错误</p>");
		}
		request.setCookie(SiteService.SESSION_COOKIE, user.optString("bid"));
		JSONObject account = new JSONObject().put("code", 1).put("at", "").put("t", "").put("f", "")
				.put("b", user.optString("bid")).put("n", user.optString("nickname")).put("wvp", user.optString("vip", "0"));
		return end("privetix-vw://qqlogin/" + URLEncoder.encode(account.toString(), "UTF-8"));
	}

	/** A page that links to the address and goes on to it at once. */
	private static String end(String address) {
		return page("正在返回", "<a id=\"next\" href=\"" + address.replace("&", "&amp;").replace("\"", "&quot;")
				+ "\">继续</a><script>location.href = document.getElementById('next').href;</script>");
	}

	private static String page(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"/><title>" + title + "</title></head><body><h3>" + title + "</h3>"
				+ body + "</body></html>";
	}
}
