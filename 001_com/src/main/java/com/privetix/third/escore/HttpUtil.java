/*
 * Sends form-encoded POST and plain GET requests through one shared, lazily built HTTP client, and
 * returns the response body bytes or null on failure. The fetch methods join the caller's
 * parameters with app and device fields, put the encrypted result in form field m along with key
 * field c and an SDK version, and post it up to twice with three-second sleeps. Every request
 * passes through executeRequest. On a CMWAP network it points the URL at a fixed proxy host and
 * moves the original host into an X-Online-Host header. It treats statuses other than 200 and 206
 * as failures, and after an exception it shuts down and clears the shared client so the next call
 * builds a new one.
 */
package com.privetix.third.escore;

import android.content.Context;
import android.os.SystemClock;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpUtil{
	/**
	 * Content charset set on the shared client's parameters when it is built.
	 */
	private static String charset = "UTF-8"; // 请求数据时的编码
	/**
	 * The shared client. getHttpClient creates it, and executeRequest (after an exception) or
	 * finalize sets it back to null, so a later call rebuilds it.
	 */
	private static HttpClient httpClient = null;
	/**
	 * Synchronized so that concurrent first callers build a single client. It uses HTTP/1.1 with
	 * expect-continue and redirects, waits 2.5 s for a pooled connection, and registers only the
	 * plain http scheme on port 80.
	 */
	private static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, charset);
			HttpProtocolParams.setUseExpectContinue(params, true);
			HttpClientParams.setRedirecting(params, true);
			ConnManagerParams.setTimeout(params, 2500L);
			SchemeRegistry schReg = new SchemeRegistry(); // 注册一个SchemeRegistry协议处理管理器
			schReg.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));

			// A thread-safe pooled connection manager, so that the one static client can serve
			// calls from several threads.
			ThreadSafeClientConnManager conMgr = new ThreadSafeClientConnManager(
					params, schReg);

			httpClient = new DefaultHttpClient(conMgr, params);
		}
		return httpClient;
	}

	private static String extractHost(String urlStr){
		if(urlStr!=null&&!urlStr.equals("")){
			urlStr = urlStr.replaceFirst("http://", "");
			return urlStr.substring(0, urlStr.indexOf("/"));
		}
		return null;
	}

	/**
	 * isGet chooses which of httpGet or httpPost is used; the other argument is ignored and may be
	 * null.
	 */
	private static HttpResponse executeRequest(HttpClient httpClient,
			HttpGet httpGet, HttpPost httpPost, boolean isGet) {
		HttpResponse httpResp = null;
		try {
			
			if (AppInitializer.getInstance().isCmwapNetwork()) {// 经10.0.0.172代理转发，原主机放入X-Online-Host
				String urlStr = null;
				
				if (isGet) {
					urlStr = httpGet.getURI().toURL().toString();
					
				} else {
					urlStr = httpPost.getURI().toURL().toString();
				}
				
				String str=rewriteToInternalHost(urlStr);
				String host=extractHost(urlStr);
				if (isGet) {
					httpGet.setURI(URI.create(str));
					httpGet.setHeader("X-Online-Host",host);
				} else {
					httpPost.setURI(URI.create(str));
					httpPost.setHeader("X-Online-Host",host);
				}
			}
			
			if (isGet) {
				httpResp = httpClient.execute(httpGet);
			} else {
				httpResp = httpClient.execute(httpPost);
			}

			StatusLine sl = httpResp.getStatusLine();
			// Only 200 and 206 pass. For any other status, the body is read and dropped, which
			// consumes the entity so its pooled connection is given back, and the method then
			// returns null.
			if (sl.getStatusCode() == HttpStatus.SC_OK|| sl.getStatusCode() == HttpStatus.SC_PARTIAL_CONTENT) {
			} else {
				try {
					String str = new String( EntityUtils.toByteArray(httpResp.getEntity()));
				} catch (Exception e) {
					Logger.logError("[ERR]","excuteHttpRequestOne: ",e.fillInStackTrace());
				}
				httpResp = null;
			}

		} catch (Exception e) {
			Logger.logError("[ERR]", "excuteHttpRequestTwo: ",
					e.fillInStackTrace());
			// Locks on the class, as getHttpClient does. The identity check shuts down the shared
			// client only if it is the one this request used, so a client another thread rebuilt
			// in the meantime is left running.
			synchronized (HttpUtil.class) {
				if (HttpUtil.httpClient != null && HttpUtil.httpClient == httpClient
						&& HttpUtil.httpClient.getConnectionManager() != null) {
					HttpUtil.httpClient.getConnectionManager().shutdown();
					HttpUtil.httpClient = null;
				}
			}
		}
		return httpResp;

	}

	public static byte[] fetchDataFromServer(Context context, String serviceUrl,
			String requestParams) {
		byte res[] = null;
		try {
			// requestParams should already be key=value pairs, because each added field starts
			// with "&": "a=1" becomes "a=1&yjf_version=...". The app id is added twice, as appId
			// and as aid.
			String code = requestParams + "&yjf_version="
					+ "androidV4.0.0" + "&appId="
					+ DeviceUtils.getAppId(context) + "&channel="
					+ DeviceUtils.getAppChannel(context) + "&aik="
					+ DeviceUtils.getAppKey(context) + "&aid="
					+ DeviceUtils.getAppId(context) + "&imsi="
					+ DeviceUtils.getCachedImsi(context) + "&imei="
					+ DeviceUtils.getImei(context) + "&os=" + "android"
					+ "&boot_time=" + DeviceUtils.getBootTime()
					+ "&current_time=" + DeviceUtils.getCurrentTime()
					+ "&mobile_net=" + DeviceUtils.getNetworkType(context)
					+ "&coop_info=" + AdConfig.coopInfo + "&telModel="
					+ DeviceUtils.getPhoneModel();

			// The capacity of 2 is only an initial size hint; the list grows to hold the three
			// fields. The server receives the query only in its encrypted form, in m.
			List<NameValuePair> params = new ArrayList<NameValuePair>(2);
			params.add(new BasicNameValuePair("m", CipherUtil.encrypt(code)));
			params.add(new BasicNameValuePair("c", CipherUtil.getEncryptedKey()));
			params.add(new BasicNameValuePair("sdk_version","androidV4.0.1"));
			Logger.logInfo("[system.out]", "code:: " + code);
			HttpPost request = new HttpPost(serviceUrl);
			// With flag at 2 the loop makes two attempts: fail, sleep 3 s, flag becomes 1, retry,
			// fail, sleep 3 s, flag becomes 0, stop. The worst case is two requests and six
			// seconds of sleep before null is returned. The same HttpPost is reused, and each
			// attempt sets a new entity on it.
			int flag = 2;
			do {
				res = requestByHttpPost(request, params);
				if (res != null) {
					Logger.logInfo("[system.out]",
							"json:: " + StringJsonUtils.Bytes2Json(res));
					Logger.logInfo("[system.out]",
							"--------------------------------------------- ");
					return res;
				} else {
					SystemClock.sleep(3000L);
				}
			} while (--flag > 0);
			// flag is 0 whenever the loop ends, since a success returns earlier. The timestamp is
			// therefore saved exactly when both attempts failed without an exception.
			if (flag == 0) {
				DeviceUtils.saveTimestamp(context, AdConfig.timestampKey);
			}
		} catch (Exception e) {
			Logger.log("[ERR]","dataFromServerT:  " + e.fillInStackTrace());
		}
		return res;
	}

	/**
	 * Same flow as fetchDataFromServer, but it adds an isDp field from the caller and saves no
	 * timestamp after both attempts fail.
	 */
	public static byte[] fetchStatisticsFromServer(Context context, String serviceUrl,
			String requestParams, String isDp) {
		byte res[] = null;
		try {
			String code2 = requestParams + "&yjf_version="
					+ "androidV4.0.0" + "&appId="
					+ DeviceUtils.getAppId(context) + "&channel="
					+ DeviceUtils.getAppChannel(context) + "&aik="
					+ DeviceUtils.getAppKey(context) + "&aid="
					+ DeviceUtils.getAppId(context) + "&imsi="
					+ DeviceUtils.getCachedImsi(context) + "&imei="
					+ DeviceUtils.getImei(context) + "&os="
					+ "android" + "&boot_time="
					+ DeviceUtils.getBootTime() + "&current_time="
					+ DeviceUtils.getCurrentTime() + "&mobile_net="
					+ DeviceUtils.getNetworkType(context)
					+ "&coop_info=" + AdConfig.coopInfo + "&telModel="
					+ DeviceUtils.getPhoneModel();

			List<NameValuePair> params = new ArrayList<NameValuePair>(2);
			params.add(new BasicNameValuePair("m", CipherUtil.encrypt(code2)));
			params.add(new BasicNameValuePair("c", CipherUtil.getEncryptedKey()));
			params.add(new BasicNameValuePair("sdk_version","androidV4.0.1"));
			params.add(new BasicNameValuePair("isDp", isDp));
			Logger.logInfo("[system.out]", "code2: " + code2);
			HttpPost request = new HttpPost(serviceUrl);
			int flag = 2;
			do {
				res = requestByHttpPost(request, params);
				if (res != null) {
					Logger.logInfo("[system.out]",
							"json2: " + StringJsonUtils.Bytes2Json(res));
					Logger.logInfo("[system.out]",
							"---------------------------------------------");
					return res;
				} else {
					SystemClock.sleep(3000L);
				}
			} while (--flag > 0);
		} catch (Exception e) {
			Logger.log("[ERR]","statisticsFromServerT: " + e.fillInStackTrace());
		}
		return res;
	}

	/**
	 * Returns the body only for status 200. A 206 passes executeRequest but yields null here, as
	 * do an empty entity and any failure.
	 */
	public static byte[] queryResourceByGet(HttpGet getRequest) {
		byte[] res = null;
		try {
			
			HttpClient hClient = HttpUtil.getHttpClient();

			// The 5 s connect and 6 s read timeouts are written into the shared client's
			// parameters, so they stay in effect for later requests until another method sets its
			// own.
			hClient.getParams().setIntParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 5 * 1000);

			hClient.getParams().setIntParameter(
					CoreConnectionPNames.SO_TIMEOUT, 6 * 1000);
			HttpResponse hResponse = HttpUtil.executeRequest(hClient 
					, getRequest, null, true);

			if (hResponse != null) {
				if (hResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = hResponse.getEntity();
					if (entity != null) {
						res = EntityUtils.toByteArray(entity);
						entity.consumeContent();
					}
				}
			}
		} catch (Exception e) {
			Logger.log("[ERR]","querryResByHttpT: " + e.fillInStackTrace());
		}
		return res;
	}

	/**
	 * Sets an 8 s connect and 9 s read timeout on the shared client, encodes params as the
	 * request's form body, and returns the body for a 200. A 200 with no entity gives an empty
	 * array rather than null, so callers' retry loops treat it as a success.
	 */
	private static byte[] requestByHttpPost(HttpPost request,
			List<NameValuePair> params) {
		byte[] dataBuf = null;
		try {

			HttpClient httpClient = HttpUtil.getHttpClient();

			httpClient.getParams().setIntParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 8000);

			httpClient.getParams().setIntParameter(
					CoreConnectionPNames.SO_TIMEOUT, 9000);

			UrlEncodedFormEntity postEntity;
			postEntity = new UrlEncodedFormEntity(params);

			request.setEntity(postEntity);


			HttpResponse response = HttpUtil.executeRequest(httpClient, null,
					request, false);
			if (response != null) {

				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						dataBuf = EntityUtils.toByteArray(entity);
						entity.consumeContent();
					} else {
						dataBuf = new byte[0];
					}
				}
			}
		} catch (Exception e) {
			Logger.log("[ERR]","requestByHttpPostT: " + e.fillInStackTrace());
		}
		return dataBuf;
	}

	private static String rewriteToInternalHost(String urlStr){
		if(urlStr!=null&&!urlStr.equals("")){
			String str = "http://10.0.0.172";
			urlStr = urlStr.replaceFirst("http://", "");
			str += urlStr.substring(urlStr.indexOf("/"), urlStr.length());
			return str;
		}
		return null;
	}

	/**
	 * An instance method, so it runs only when an HttpUtil object is created and then collected.
	 * It shuts down and clears the static client in the same way as the exception path.
	 */
	@Override
	public void finalize() {
		if (httpClient != null
				&& httpClient.getConnectionManager() != null) {
			httpClient.getConnectionManager().shutdown();
			httpClient = null;
		}
	}

	/**
	 * Same as fetchDataFromServer, except that an isDp field fixed to "1" is added between m and
	 * c, including saving the timestamp after two failed attempts.
	 */
	public static byte[] fetchDataFromServerDp(Context context, String serviceUrl,
			String requestParams) {
		byte res[] = null;
		try {
			String code = requestParams + "&yjf_version="
					+ "androidV4.0.0" + "&appId="
					+ DeviceUtils.getAppId(context) + "&channel="
					+ DeviceUtils.getAppChannel(context) + "&aik="
					+ DeviceUtils.getAppKey(context) + "&aid="
					+ DeviceUtils.getAppId(context) + "&imsi="
					+ DeviceUtils.getCachedImsi(context) + "&imei="
					+ DeviceUtils.getImei(context) + "&os=" + "android"
					+ "&boot_time=" + DeviceUtils.getBootTime()
					+ "&current_time=" + DeviceUtils.getCurrentTime()
					+ "&mobile_net=" + DeviceUtils.getNetworkType(context)
					+ "&coop_info=" + AdConfig.coopInfo + "&telModel="
					+ DeviceUtils.getPhoneModel();

			List<NameValuePair> params = new ArrayList<NameValuePair>(2);
			params.add(new BasicNameValuePair("m", CipherUtil.encrypt(code)));
			params.add(new BasicNameValuePair("isDp", "1"));
			params.add(new BasicNameValuePair("c", CipherUtil.getEncryptedKey()));
			params.add(new BasicNameValuePair("sdk_version","androidV4.0.1"));
			Logger.logInfo("[system.out]", "code:: " + code);
			HttpPost request = new HttpPost(serviceUrl);
			int flag = 2;
			do {
				res = requestByHttpPost(request, params);
				if (res != null) {
					Logger.logInfo("[system.out]",
							"json:: " + StringJsonUtils.Bytes2Json(res));
					Logger.logInfo("[system.out]",
							"--------------------------------------------- ");
					return res;
				} else {
					SystemClock.sleep(3000L);
				}
			} while (--flag > 0);
			if (flag == 0) {
				DeviceUtils.saveTimestamp(context, AdConfig.timestampKey);
			}
		} catch (Exception e) {
			Logger.log("[ERR]","dataFromServerT:  " + e.fillInStackTrace());
		}
		return res;
	}

	/**
	 * Same as fetchStatisticsFromServer but with no isDp field: two attempts with three-second
	 * sleeps, and no timestamp is saved on failure.
	 */
	public static byte[] fetchStatisticsData(Context context, String serviceUrl,
			String requestParams) {
		byte res[] = null;
		try {
			String code2 = requestParams + "&yjf_version="
					+ "androidV4.0.0" + "&appId="
					+ DeviceUtils.getAppId(context) + "&channel="
					+ DeviceUtils.getAppChannel(context) + "&aik="
					+ DeviceUtils.getAppKey(context) + "&aid="
					+ DeviceUtils.getAppId(context) + "&imsi="
					+ DeviceUtils.getCachedImsi(context) + "&imei="
					+ DeviceUtils.getImei(context) + "&os="
					+ "android" + "&boot_time="
					+ DeviceUtils.getBootTime() + "&current_time="
					+ DeviceUtils.getCurrentTime() + "&mobile_net="
					+ DeviceUtils.getNetworkType(context)
					+ "&coop_info=" + AdConfig.coopInfo + "&telModel="
					+ DeviceUtils.getPhoneModel();

			List<NameValuePair> params = new ArrayList<NameValuePair>(2);
			params.add(new BasicNameValuePair("m", CipherUtil.encrypt(code2)));
			params.add(new BasicNameValuePair("c", CipherUtil.getEncryptedKey()));
			params.add(new BasicNameValuePair("sdk_version","androidV4.0.1"));
			Logger.logInfo("[system.out]", "code2: " + code2);
			HttpPost request = new HttpPost(serviceUrl);
			int flag = 2;
			do {
				res = requestByHttpPost(request, params);
				if (res != null) {
					Logger.logInfo("[system.out]",
							"json2: " + StringJsonUtils.Bytes2Json(res));
					Logger.logInfo("[system.out]",
							"---------------------------------------------");
					return res;
				} else {
					SystemClock.sleep(3000L);
				}
			} while (--flag > 0);
		} catch (Exception e) {
			Logger.log("[ERR]","statisticsFromServerT: " + e.fillInStackTrace());
		}
		return res;
	}

}
