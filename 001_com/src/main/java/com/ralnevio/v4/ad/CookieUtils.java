package com.ralnevio.v4.ad;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.loopj.android.http.PersistentCookieStore;

import java.util.Date;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * The one cookie store of the app's http clients. Until initCookies it lives in memory; from then
 * on every cookie is also kept in the app's preferences and comes back after a restart.
 */
public class CookieUtils {

	static CookieStore cookieStore;

	public static CookieStore getCookieStore() {
		if (cookieStore == null) {
			cookieStore = new BasicCookieStore();
		}
		return cookieStore;
	}

	/**
	 * Loads the kept cookies. Cookies received before this call are kept too.
	 */
	public static void initCookies(Context context) {
		if (cookieStore instanceof PersistentCookieStore) {
			return;
		}
		PersistentCookieStore store = new PersistentCookieStore(context.getApplicationContext());
		for (Cookie cookie : getCookieStore().getCookies()) {
			store.addCookie(cookie);
		}
		cookieStore = store;
	}

	/**
	 * Adds each "name=value" of a cookie string such as "a=1; b=2" for the domain, until the date.
	 */
	public static void saveCookie(String cookies, String domain, Date expiryDate) {
		if (TextUtils.isEmpty(cookies)) {
			return;
		}
		for (String pair : cookies.split(";")) {
			int index = pair.indexOf('=');
			if (index <= 0) {
				continue;
			}
			BasicClientCookie cookie = new BasicClientCookie(pair.substring(0, index).trim(),
					pair.substring(index + 1).trim());
			cookie.setDomain(domain);
			cookie.setPath("/");
			cookie.setExpiryDate(expiryDate);
			getCookieStore().addCookie(cookie);
		}
	}

	/**
	 * Gives the cookies to the web views for the url.
	 */
	public static void saveCookies(Context context, String url, List<Cookie> cookies) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		for (Cookie cookie : cookies) {
			cookieManager.setCookie(url, cookie.getName() + "=" + cookie.getValue() + "; domain="
					+ cookie.getDomain());
		}
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * Removes the cookies of the web views and of the http clients, the kept ones included.
	 */
	public static void clear(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager.getInstance().removeAllCookie();
		getCookieStore().clear();
	}
}
