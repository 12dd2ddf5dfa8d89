/*
 * Moves cookies between the Apache HttpClient shared through HttpUtils and the WebView
 * CookieManager, and clears both. addCookies and clearCookies cast HttpUtils.getClient() to
 * DefaultHttpClient, so that call must return one.
 */
package com.ralnevio.v4.common;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ralnevio.v4.http.HttpUtils;

import java.util.Date;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;

public class CookieUtil {

	public static void syncCookies(Context context, String url,
			List<Cookie> cookies) {
		// An empty list returns before CookieSyncManager is created, so nothing is touched.
		if (!cookies.isEmpty()) {
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			for (Cookie cookie : cookies) {
				// Each cookie is written as "name=value; domain=d" for the given url; path and
				// expiry are not copied.
				cookieManager.setCookie(url, cookie.getName() + "="
						+ cookie.getValue() + "; domain=" + cookie.getDomain());
			}
		}
	}

	public static void addCookies(String cookieStr, String domain, Date expiredDate){
		DefaultHttpClient client = (DefaultHttpClient)HttpUtils.getClient();
		CookieStore store = client.getCookieStore();
		String[] cookies = cookieStr.split(";");
		// For "a=1; b=x=y; secure" this adds a with value 1, b with value x=y and secure with an
		// empty value, all with the same domain and expiry.
		for (String cookieStrTmp : cookies) {
			// name=value, where the value may hold '=' and a flag has no value
			String[] cookieStrSingle = cookieStrTmp.trim().split("=", 2);
			BasicClientCookie cookie = new BasicClientCookie(cookieStrSingle[0],
					cookieStrSingle.length > 1 ? cookieStrSingle[1] : "");
			cookie.setDomain(domain);
			cookie.setExpiryDate(expiredDate);
			store.addCookie(cookie);
		}
	}
	
	public static void clearWebCookies(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		
		clearCookies();
	}

	public static void clearCookies() {
		DefaultHttpClient client = (DefaultHttpClient)HttpUtils.getClient();
		CookieStore store = client.getCookieStore();
		store.clear();
	}
}
