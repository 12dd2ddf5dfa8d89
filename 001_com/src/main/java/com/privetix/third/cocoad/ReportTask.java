package com.privetix.third.cocoad;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Base of every upload: validate, build the request, send it, then parse the response and apply
 * it.
 */
public abstract class ReportTask {
	private final static String TAG = ReportTask.class.getSimpleName();

	private Context context;
	/**
	 * One static single-thread executor serves every task, so uploads of all kinds run one at a
	 * time in submission order.
	 */
	private static ExecutorService executor = Executors.newSingleThreadExecutor();

	private String errorJson(int err) {
		JSONObject json = new JSONObject();
		try {
			json.put("err", -1);
			json.put("result", false);
			json.put("ver", -1);
		} catch (Exception e) {
		}
		return json.toString();
	}

	protected abstract BaseRequest buildRequest(Object... params);

	protected abstract ReportDispatcher createParser(String url);

	protected abstract boolean validate(Object... params);

	/**
	 * Never returns null or an empty string. An empty or failed response becomes an error JSON
	 * with err -1, result false and ver -1.
	 */
	String submitRequest(BaseRequest req) {
		String url = req.getUrl();
		Logger.d(TAG, "submit to server url " + url);
		HttpClient2 client = HttpClient2.getInstance(context);
		HashMap header = req.getParams();
		String method = req.getMethod();
		String json;

		try {
			json = (String) client.request(String.class, url, method,
					req.getEntity(), header);

			if (TextUtils.isEmpty(json)) {
				json = errorJson(-1);
			}
		} catch (Exception e) {
			json = errorJson(-1);
		}
		return json;
	}

	/**
	 * Nothing is applied when the response cannot be parsed.
	 */
	void handleResponse(BaseRequest request, ReportDispatcher parser) {
		final ResponseExtra requestJson = parser.parseResponse();

		if (requestJson != null) {
			parser.handleResponse(requestJson, request.toIdArray());
		}

	}

	public void submitAsync(Object... params) {
		executor.execute(new SubmitRunnable(this, params));
	}

	public void buildAsync(Object... params) {
		executor.execute(new ValidateRunnable(this, params));
	}
}
