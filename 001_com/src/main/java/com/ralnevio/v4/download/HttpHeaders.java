/*
 * Static helpers that read the first value of a named header from an HTTP response as a string,
 * boolean or integer. They fall back to null or a caller default when the header is absent or
 * cannot be parsed.
 */
package com.ralnevio.v4.download;

import java.text.NumberFormat;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class HttpHeaders {
	static public String getHeader(HttpResponse response, HeaderName header) {
		Header h = response.getFirstHeader(header.getName());

		return h != null ? h.getValue() : null;
	}

	static public boolean getBooleanHeader(HttpResponse response,
			HeaderName header, boolean respectiveDefault) {
		String str = getHeader(response, header);
		// Only the exact text "1" counts as true; "true" or "yes" give false.
		return str != null ? str.equals("1") : respectiveDefault;
	}

	static public Integer getIntegerHeader(HttpResponse response,
			HeaderName header) {
		NumberFormat format = NumberFormat.getInstance(Locale.US);
		format.setParseIntegerOnly(true);

		String str = getHeader(response, header);
		Integer ret = null;

		try {

			// A missing header makes trim throw, and the catch turns that into null. The US format
			// parses a leading integer, so "1,234" gives 1234, "12.5" gives 12 and "42px" gives
			// 42.
			ret = format.parse(str.trim()).intValue();
		} catch (Exception ignore) {
		}

		return ret;
	}

	static public int getIntHeader(HttpResponse response, HeaderName header,
			int respectiveDefault) {
		Integer i = getIntegerHeader(response, header);
		return i != null ? i : respectiveDefault;
	}
}
