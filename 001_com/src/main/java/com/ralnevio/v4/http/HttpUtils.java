/*
 * Static facade over one shared HttpClientManager: requests, downloads, timeouts, cookie handling
 * and cancellation all go to that single client. Because the client is static, setTimeout and
 * setCookieStore affect every caller. The cookie helpers read the client's cookie store, and
 * buildSignature derives a request signature from three of those cookies.
 */
package com.ralnevio.v4.http;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.ad.SignatureEncoder;
import com.ralnevio.v4.net.HttpClientManager;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtils {
    public  static final String[] ACCEPT_TYPES = { "image/png", "image/jpeg", "image/gif", "text/html" };
    private static HttpClientManager client = new HttpClientManager();
    /**
     * Constructing an instance only sets the shared client's timeout to 10000, so any new
     * HttpUtils changes it for all static calls.
     */
    public HttpUtils() {
        setTimeout(10000);
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler callback) {
        client.get(url, params, callback);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler callback) {
        client.post(url, params, callback);
    }

    public static void download(String url, AsyncHttpResponseHandler callback) {
        client.download(url, callback);
    }

    public static void initClient(Context ctx, boolean needSign) {
        client.initClient(ctx, needSign);
    }

    public static void setCookieStore(CookieStore store) {
        client.setCookieStore(store);
    }

    public static HttpClient getClient() {
        return client.getClient();
    }

    public static List<Cookie> getCookies() {
        // Requires the client returned by getClient to be a DefaultHttpClient, otherwise the cast
        // throws.
        return ((DefaultHttpClient) HttpUtils.getClient()).getCookieStore().getCookies();
    }

    public static String getCookieValue(String key) {
        // Returns the value of the first cookie whose name equals key, or null when key is empty,
        // no cookie matches, or reading the cookies throws.
        String value = null;
        try {
            if (!TextUtils.isEmpty(key)) {
                for (Cookie cookie : getCookies()) {
                    if (key.equals(cookie.getName())) {
                        value = cookie.getValue();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        client.cancelRequests(context, mayInterruptIfRunning);
    }

    public static void setTimeout(int timeout) {
        client.setTimeout(timeout);
    }

    public static String signUrl(String url, RequestParams params) {
        return HttpClientManager.signUrl(url, params);
    }

    /**
     * Reads the cookies named b, at and t, with names trimmed; a later duplicate overwrites an
     * earlier one and any missing cookie contributes an empty string.
     */
    public static String buildSignature() {
        String b = "";
        String at = "";
        String t = "";
        for (Cookie cookie : HttpUtils.getCookies()) {
            String name = cookie.getName().trim();
            if ("b".equals(name)) {
                b = cookie.getValue();
            } else if ("at".equals(name)) {
                at = cookie.getValue();
            } else if ("t".equals(name)) {
                t = cookie.getValue();
            }
        }
        // Concatenates the three values and a fixed suffix, encodes their bytes in the platform
        // default charset with SignatureEncoder, and appends @V2.
        return SignatureEncoder.encode((b + at + t + "SIGN_SALT_PLACEHOLDER").getBytes()) + "@V2";
    }
}
