/*
 * Exposes ad callbacks to page JavaScript. Each method reports an action for the stored ad through
 * the business object: code 4 for a click and 7 for an install. Reporting is skipped when business
 * is null.
 */
package com.cyravio.activity;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.cyravio.core.CommonBusiness;
import com.cyravio.model.bean.AdInfo;
import com.cyravio.util.ActionUtils;
import com.cyravio.util.LogUtil;

public class JsInterface<T extends AdInfo> {

	private AdInfo adInfo;
	private CommonBusiness<T> business;
	private Context context;

	public JsInterface(Context context, AdInfo adInfo,
			CommonBusiness<T> business) {
		this.adInfo = adInfo;
		this.business = business;
		this.context = context;
	}

	@JavascriptInterface
	public void onAdClicked(String target) {
		// The target is handled before reporting and runs even when business is null.
		ActionUtils.handleAction(context, target);
		if (business != null) {
			business.postActionRequest(context, adInfo, 4);
		}
	}

	@JavascriptInterface
	public void onAdClicked() {
		LogUtil.log("on Web AdClicked");
		if (business != null) {
			business.postActionRequest(context, adInfo, 4);
		}
	}

	@JavascriptInterface
	public void onAdInstall() {
		if (business != null) {
			business.postActionRequest(context, adInfo, 7);
		}
	}
}
