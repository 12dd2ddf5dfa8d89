package com.privetix.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request to the stand-in servers, with every parameter the app sends in one map: the query,
 * a form body, the "key-value" pieces of a file name such as "video_action-tab_tid-1_page-2.html",
 * and the fields of a "metadata" JSON parameter.
 */
final class StandInRequest {

	final HttpExchange exchange;
	final String method;
	final String host;
	final String path;
	/** The file name before its first "_" and without extension: "appInit", "login", "search". */
	final String base;
	final Map<String, String> params = new HashMap<String, String>();
	final Map<String, String> cookies = new HashMap<String, String>();
	/** The request's body as sent (a form, or a pushed message's JSON). */
	final String body;

	StandInRequest(HttpExchange exchange) throws IOException {
		this.exchange = exchange;
		method = exchange.getRequestMethod();
		String hostHeader = exchange.getRequestHeaders().getFirst("Host");
		host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "").toLowerCase();
		path = exchange.getRequestURI().getRawPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		if (dot > 0) {
			name = name.substring(0, dot);
		}
		String[] pieces = name.split("_");
		base = pieces[0];
		for (int i = 1; i < pieces.length; i++) {
			int dash = pieces[i].indexOf('-');
			if (dash > 0) {
				params.put(pieces[i].substring(0, dash), decode(pieces[i].substring(dash + 1)));
			}
		}
		addForm(exchange.getRequestURI().getRawQuery());
		body = readBody(exchange.getRequestBody());
		if (!body.startsWith("{")) {
			addForm(body);
		}
		addMetadata(params.get("metadata"));
		List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
		if (cookieHeaders != null) {
			for (String header : cookieHeaders) {
				for (String pair : header.split(";")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
					}
				}
			}
		}
	}

	String param(String key) {
		String value = params.get(key);
		return value == null ? "" : value;
	}

	/** The page number the URL asks for, 1 when it names none. */
	int page() {
		try {
			return Math.max(1, Integer.parseInt(param("page")));
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	void setCookie(String name, String value) {
		exchange.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/");
	}

	private void addForm(String form) {
		if (form == null || form.length() == 0) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
			} else if (pair.length() > 0) {
				params.put(decode(pair), "");
			}
		}
	}

	private void addMetadata(String metadata) {
		if (metadata == null || !metadata.startsWith("{")) {
			return;
		}
		try {
			JSONObject json = new JSONObject(metadata);
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				if (!params.containsKey(key)) {
					params.put(key, json.optString(key));
				}
			}
		} catch (JSONException e) {
			// not JSON: the parameter stays as it came
		}
	}

	private static String readBody(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return text;
		}
	}
}
