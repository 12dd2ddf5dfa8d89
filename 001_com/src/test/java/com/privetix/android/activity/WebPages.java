package com.privetix.android.activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What a WebView does with a page under Robolectric, which loads none: fetch it, send its form, read its links. */
final class WebPages {

	private WebPages() {
	}

	/** The page at the address; with a form body, sent as the form's POST. */
	static String get(String address, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		if (form != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream page = new ByteArrayOutputStream();
		in.transferTo(page);
		in.close();
		return page.toString("UTF-8");
	}

	/** The first value of the attribute (a form's action, a link's href) in the page. */
	static String attribute(String page, String name) {
		Matcher matcher = Pattern.compile(name + "=\"([^\"]*)\"").matcher(page);
		if (!matcher.find()) {
			throw new AssertionError("no " + name + " in " + page);
		}
		return matcher.group(1).replace("&quot;", "\"").replace("&amp;", "&");
	}
}
