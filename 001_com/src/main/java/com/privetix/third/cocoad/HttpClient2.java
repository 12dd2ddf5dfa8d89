package com.privetix.third.cocoad;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * The SDK's HTTP client: sends a request and gives the answer's body as a String.
 */
public class HttpClient2 {

	private static HttpClient2 instance;

	public static synchronized HttpClient2 getInstance(Context context) {
		if (instance == null) {
			instance = new HttpClient2();
		}
		return instance;
	}

	public Object request(Class type, String url, String method, HttpEntity entity) throws CcExp {
		return request(type, url, method, entity, null);
	}

	/**
	 * Answers other than 200 throw CcExp 2001 with the status; a failed connection throws CcExp 2001 too.
	 */
	public Object request(Class type, String url, String method, HttpEntity entity, HashMap headers) throws CcExp {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setRequestMethod(method == null ? "GET" : method);
			if (headers != null) {
				Iterator it = headers.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry e = (Map.Entry) it.next();
					conn.setRequestProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
				}
			}
			if (entity != null) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				entity.writeTo(out);
				out.close();
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new CcExp(2001, "http status " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (CcExp e) {
			throw e;
		} catch (Exception e) {
			throw new CcExp(2001, String.valueOf(e.getMessage()));
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
