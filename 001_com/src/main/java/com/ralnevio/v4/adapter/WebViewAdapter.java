/*
 * Serves a single list row holding a WebView that shows a star's page, or the home page when the
 * star has no URL, and routes the page's navigation. Links ending in a numeric segment are fetched
 * as video cards on a background thread, handed back through the handler, parsed and played. Login
 * callback links are parsed; on success they sync cookies and close the hosting activity with the
 * nickname, bid and VIP level as the result. Loading and error display go to the hosting activity,
 * and reload and back navigation act on the most recently bound WebView.
 */
package com.ralnevio.v4.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;

import com.privetix.android.R;
import com.privetix.android.activity.StarWebViewActivity2;
import com.privetix.android.entity.StarInfo;
import com.privetix.android.entity.VideoInfo;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.CookieUtils;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ad.MediaPlayerLauncher;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewAdapter extends BaseAdapter {
	private static final String QQ_LOGIN_PREFIX = "privetix-vw://qqlogin/";
	String TAG = "WebViewAdapter";
	StarWebViewActivity2 activity;
	StarInfo starInfo;
	String currentUrl = null;
	private String HOME_URL = "http://m.videosite.example";
	public static final byte[] EMPTY_BYTES = new byte[0];
	String url = null;

	/**
	 * A no-argument Handler runs handleMessage on the looper of the thread that constructs the
	 * adapter, so bodies posted by loadCard's worker thread are parsed and played there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each request hands over its own body, so two quick taps each play their own card.
			VideoInfo videoInfo = parseVideoInfo((String) msg.obj);
			if (null != videoInfo) {
				MediaPlayerLauncher.playVideo(activity, videoInfo);
			}
		}

	};
	public WebViewAdapter(StarWebViewActivity2 a, StarInfo s) {
		activity = a;
		starInfo = s;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	/**
	 * Holds the WebView from the latest bind. reload, handleBack and goBack act on it, so they
	 * need getView to have run first.
	 */
	WebView webView = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rv = null;
		Context c = parent.getContext();

		WebViewHolder webViewHolder;
		// A recycled view is reused only if its tag is a WebViewHolder; otherwise a new layout is
		// inflated.
		if (null != convertView && convertView.getTag() instanceof WebViewHolder) {
			webViewHolder = (WebViewHolder) convertView.getTag();
		} else {
			webViewHolder = new WebViewHolder();
			convertView = View.inflate(c, R.layout.webview_star_detail2, null);
			webViewHolder.webView = (WebView) convertView.findViewById(R.id.webview_star);
			convertView.setTag(webViewHolder);
		}

		// Binding runs on every getView call, so each call reapplies the settings and loads the
		// start URL again.
		bindWebView(webViewHolder);
		webView = webViewHolder.webView;
		rv = convertView;

		return rv;

	}

	private void bindWebView(final WebViewHolder holder) {
		String starUrl = starInfo.getUrl();
		if (starUrl != null && !"".equals(starUrl)) {
			currentUrl = starUrl;
		} else {
			currentUrl = HOME_URL;
		}
		holder.webView.setVerticalScrollBarEnabled(false);
		holder.webView.setHorizontalScrollBarEnabled(false);
		// Alpha 1 out of 255 gives an almost fully transparent black background.
		holder.webView.setBackgroundColor(Color.argb(1, 0, 0, 0));

		WebSettings settings = holder.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDomStorageEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		holder.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		holder.webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					// Requests focus on press and release if the view lacks it. Returning false
					// still passes the event on to the WebView's own handling.
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				return false;
			}
		});

		holder.webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				Logger.info(TAG, "onReceivedError(" + view + ", " + errorCode + ", " + description + ", " + failingUrl);

				showError(view, holder);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Logger.info(TAG, "onPageStarted:" + url);

				// The loading indicator shows only until the first page finishes. Once pageLoaded
				// is true, later page starts show none.
				if (!pageLoaded) {
					setLoading(view, true, holder);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				Logger.info(TAG, "onPageFinished:" + url);

				if (!pageLoaded) {
					pageLoaded = true;
					setLoading(view, false, holder);

				}

			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// login callbacks carry account data, so only their prefix is logged
				Logger.info(TAG, "shouldOverrideUrlLoading:" + (url.startsWith(QQ_LOGIN_PREFIX) ? QQ_LOGIN_PREFIX : url));

				// Returning true means the URL is handled here: numeric links load a card, and
				// other links are loaded directly into the same view.
				boolean rv = true;
				if (url.startsWith(QQ_LOGIN_PREFIX)) {
					// A login callback that fails to parse or lacks the success code is kept in
					// url and falls back to the default WebViewClient decision.
					if (!handleQqLogin(url)) {
						WebViewAdapter.this.url = url;
						rv = super.shouldOverrideUrlLoading(view, url);
					}
				} else {
					// The text after the last slash decides the route. A link ending in /12345
					// gives 12345, which is numeric and loads a card, while /news loads as a page.
					String param = url.substring(url.lastIndexOf("/") + 1);
					if (CommonUtils.isNumeric(param)) {
						loadCard(url);
					} else {
						view.loadUrl(url);
					}
				}
				return rv;
			};

		});

		url = starInfo.getUrl();
		// A null or empty star URL loads the home page unchanged. Otherwise from=android is
		// appended with '?', so the star URL is expected to carry no query of its own.
		if (url == null || "".equals(url)) {
			url = HOME_URL;
		} else {
			url += "?from=android";
		}
		webView = holder.webView;
		webView.loadUrl(url);
	}

	boolean pageLoaded;

	protected void loadCard(String url) {
		// The card id is the text after the last slash of the tapped link.
		final String requestUrl = "http://www.videosite.example/api/videoApp_action-getCardById_cid-" + url.substring(url.lastIndexOf("/") + 1) + ".html";
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The blocking request runs on this worker thread, and its body is sent as message
				// 100, delivered about 100 ms later on the handler's thread.
				handler.sendMessageDelayed(handler.obtainMessage(100, httpGet(requestUrl)), 100);
			}
		}).start();
	}

	/**
	 * A null body gives a default VideoInfo, and so does an empty array. A JSON array gives one
	 * built from its first element. Text that does not parse as a JSON array, such as the literal
	 * "null" from a failed request, returns null.
	 */
	protected VideoInfo parseVideoInfo(String ri) {
		VideoInfo v = new VideoInfo();

		if (null != ri) {
			try {
				JSONArray jsonArray = new JSONArray(ri);
				if (null != jsonArray && jsonArray.length() > 0) {
					JSONObject jsonObject = (JSONObject) jsonArray.get(0);
					v = new VideoInfo(jsonObject);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}

		return v;
	}

	/**
	 * Blocking GET with 3-second connect and read timeouts. It returns the UTF-8 body only for
	 * status 200 and otherwise the text "null", and the finally block shuts down the connection
	 * manager.
	 */
	final String httpGet(String reqURL) {
		BasicHttpParams basicHttpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(basicHttpParams, 3000);
		HttpConnectionParams.setSoTimeout(basicHttpParams, 3000);
		HttpClient httpClient = new DefaultHttpClient(basicHttpParams);

		HttpGet httpGet = new HttpGet(reqURL);

		String resultStr = "null";
		try {
			HttpResponse response = httpClient.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				resultStr = EntityUtils.toString(entity, "UTF-8");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return resultStr;
	}

	protected boolean handleQqLogin(String url) {
		boolean rv = false;

		try {
			Logger.info(TAG, QQ_LOGIN_PREFIX);
			// The last path segment is URL-decoded and read as a JSON object, and a code of 1
			// counts as success.
			String token = url.substring(url.lastIndexOf("/") + 1);
			JSONObject tokenObject = new JSONObject(URLDecoder.decode(token));

			int successCode = 1;
			int codeValue = tokenObject.optInt("code");

			// optString yields an empty string for a missing key, so values holds one string per
			// key in the same order: index 3 is b, 4 is n, and 5 is wvp, which becomes "0" when
			// empty.
			String[] tokens = { "at", "t", "f", "b", "n", "wvp" };
			String[] values = new String[tokens.length];
			for (int i = 0; i < tokens.length; i++) {
				values[i] = tokenObject.optString(tokens[i]);
			}
			if (values[5].equals("")) {
				values[5] = "0";
			}
			if (codeValue == successCode) {
				syncCookies();
				Intent intent = new Intent();
				intent.putExtra("nickName", values[4]);
				intent.putExtra("bid", values[3]);
				intent.putExtra("vipLevel", values[5]);
				
				// Result code 102 carries the three extras back to the caller before the activity
				// finishes.
				activity.setResult(102, intent);
				activity.finish();
				rv = true;
				return rv;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rv;
	}

	protected void syncCookies() {
		// Reads the current cookie string for the site domain, saves it through CookieUtils with
		// an expiry 14 days from now, then syncs the cookie store.
		CookieSyncManager.createInstance(activity);
		String oldCookieStr = CookieManager.getInstance().getCookie("videosite.example");
		Calendar now = Calendar.getInstance();
		now.add(Calendar.DAY_OF_YEAR, 14);
		CookieUtils.saveCookie(oldCookieStr, "videosite.example", now.getTime());
		CookieSyncManager.getInstance().sync();
	}

	private void showError(WebView view, WebViewHolder holder) {
		activity.showLoadError(view);
	}

	final void setLoading(WebView view, boolean isLoading, WebViewHolder holder) {
		activity.setLoading(view, isLoading);
	}

	class WebViewHolder {
		public WebView webView;
	}

	public void reload() {
		webView.reload();
	}

	public void handleBack(int keyCode, KeyEvent event) {
		// Back with WebView history steps back a page; Back with no history closes the activity;
		// other keys are ignored.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.finish();
		}
	}

	public void goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			activity.finish();
		}
	}
}
