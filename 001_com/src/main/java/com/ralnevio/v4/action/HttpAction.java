/*
 * Sends an HTTP request to a URL built from the first argument and, unless async, pauses the
 * calling context until the reply arrives. execute reads the options and a checksum mode, then
 * hands the request to the host's bridge with a fresh HttpAction holding the context and result
 * settings. onSuccess on that copy stores the parsed body under the result key, resumes the
 * context, and runs the view's httpfail sub-context when the body is null; onError logs and runs
 * httpfail.
 */
package com.ralnevio.v4.action;

import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.download.Md5Util;
import com.ralnevio.v4.util.CommonUtils;
import com.cyrevan.http.LoadCallback;
import com.cyrevan.view.DRView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * 
 * @category class
 * @class com.ralnevio.v4.action.HttpAction
 * @interface LoadCallback
 * @description Http网络请求动作
 */
public final class HttpAction extends Action implements LoadCallback {
	private static final String TAG = "DRHttpAction";
	/**
	 * Per-request settings; on the registered instance they are only scratch values that get
	 * copied into each request object.
	 */
	private ActionContext requestContext = null;
	private boolean async = false;
	private String resultKey = null;
	private String resultType = null;

	@Override
	public final void onSuccess(int code, String url, Object result) {
		// An async request never paused its context, so its reply is ignored here.
		if (!this.async) {
			ActionContext actionContext = this.requestContext;
			String key = this.resultKey;
			String value = (String) result;
			String type = this.resultType;

			// 保存请求结果
			if (!CommonUtils.isEmpty(key)) {
				if ((type.equals("text")) && (value != null)) {
					actionContext.getHost().getVariables().put(key, value);
				} else if ((type.equals("json")) && (value != null)) {
					Object obj = CommonUtils.parseJson(value);
					if (obj != null) {
						actionContext.getHost().getVariables().put(key, obj);
					}
				}
			}

			// The context resumes before httpfail runs, so the rest of this list executes first.
			actionContext.resume();
			if (result == null) {
				notifyFailure(actionContext);
			}
		}
	}

	@Override
	public final void onError(int code, Throwable error) {
		Logger.error(TAG, "DRHttpAction request failure:" + error);
		if (this.requestContext != null) {
			notifyFailure(this.requestContext);
		}
	}

	@Override
	public final boolean execute(ArrayList args, ActionContext actionContext, Map options) {
		if ((args == null) || ((args.size() != 1) && (args.size() != 2))) {
			return false;
		}
		String queryStringifiedUrl = (String) args.get(0);
		if (queryStringifiedUrl == null) {
			return false;
		}

		queryStringifiedUrl = actionContext.host.interpolate(queryStringifiedUrl, actionContext.getView());

		this.requestContext = actionContext;
		this.async = false;
		// These are reset on each call so that settings from an earlier call do not carry over.
		this.resultType = "json";
		this.resultKey = null;

		int checksumMode;
		String mode;
		int timeout = 20 * 1000;// 默认20秒
		if (options != null) {
			// Recognised options are timeout as an integer, async as a boolean and result as the
			// variable key; cache and any other name are ignored.
			for (String name : (Set<String>) options.keySet()) {
				String value = (String) options.get(name);
				if (name.equals("timeout")) {
					timeout = Integer.parseInt(value);
					continue;
				}
				if (name.equals("async")) {
					this.async = Boolean.parseBoolean(value);
					continue;
				}
				if (name.equals("cache")) {
					continue;
				}
				if (name.equals("result")) {
					this.resultKey = value;
				}
			}
		}

		// The optional second argument picks the checksum mode; an absent or null value means 0,
		// no checksum, and a non-numeric value throws NumberFormatException.
		if ((args.size() == 2) && ((mode = (String) args.get(1)) != null)) {
			checksumMode = Integer.parseInt(mode);
		} else {
			checksumMode = 0;
		}

		try {
			// Modes 1 to 3 hash the URL's query with different functions and append the hash as a
			// checksum parameter, so with mode 3 "...?a=1" becomes "...?a=1&checksum=" followed by
			// the MD5 of "a=1". Only these modes parse the URL, so only they can reach the
			// MalformedURLException branch.
			if (checksumMode == 1) {
				URL url = new URL(queryStringifiedUrl);
				String checksumVal = CommonUtils.checksum(url.getQuery());
				queryStringifiedUrl = queryStringifiedUrl + "&checksum=" + checksumVal;
			} else if (checksumMode == 2) {
				URL url = new URL(queryStringifiedUrl);
				String checksumVal = CommonUtils.checksumAlt(url.getQuery());
				queryStringifiedUrl = queryStringifiedUrl + "&checksum=" + checksumVal;
			} else if (checksumMode == 3) {
				URL url = new URL(queryStringifiedUrl);
				String checksumVal = Md5Util.md5(url.getQuery());
				queryStringifiedUrl = queryStringifiedUrl + "&checksum=" + checksumVal;
			}
			if (CommonUtils.isEmpty(queryStringifiedUrl)) {
				return true;
			}
			// Pausing before the request is sent stops runActions from moving on; the reply's
			// onSuccess resumes it.
			if (!this.async) {
				actionContext.pause();
			}
			// Each request answers to its own copy of these fields.
			HttpAction request = new HttpAction();
			request.requestContext = actionContext;
			request.async = this.async;
			request.resultKey = this.resultKey;
			request.resultType = this.resultType;
			actionContext.getHost().getBridge().request(queryStringifiedUrl, 1, timeout, request);

			return true;
		} catch (MalformedURLException e) {
			Logger.warning("drsdk", "请求url格式出问题了" + queryStringifiedUrl);
			return false;
		}
	}

	private static void notifyFailure(ActionContext actionContext) {
		Map params = ((DRView) actionContext.getView()).getParams();
		ActionContext httpFailureAction = (ActionContext) params.get("httpfail");
		if (httpFailureAction != null) {
			httpFailureAction.reset();
		}
	}
}
