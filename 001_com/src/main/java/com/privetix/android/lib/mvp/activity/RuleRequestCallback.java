/*
 * Loads the rule text into RuleActivity. A code-0 reply with a non-empty "rule" string is
 * converted by RuleActivity.toHalfWidth and shown; every other outcome shows the load-error view.
 */
package com.privetix.android.lib.mvp.activity;

import com.ralnevio.v4.common.AppConfig;
import android.text.TextUtils;

import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;

import org.json.JSONObject;

class RuleRequestCallback implements HttpGetUtil.HttpCallback {
	
	RuleRequestCallback(RuleActivity activity) {
		this.activity = activity;
	}

	final RuleActivity activity;

	@Override
	public void onResponse(int status, String returnStr) {
		// Status 1 is a returned response; any other status shows the load error.
		if (status == AppConfig.RESULT_OK) {// 1代表网络请求已经返回成功
			if (!TextUtils.isEmpty(returnStr)) {
				try {
					JSONObject jb = new JSONObject(returnStr);
					String result = jb.getString("code");
					Logger.info(activity.TAG, "code:" + result);
					// A non-numeric code throws into the catch; every nonzero code falls to the
					// error branch.
					switch (Integer.parseInt(result)) {
					case 0: // 请求成功
						Logger.info(activity.TAG, "success!");
						// getString throws when "rule" is absent, which also ends in the load
						// error.
						String rule = jb.getString("rule");
						if (!TextUtils.isEmpty(rule)) {
							activity.contentText.setText(RuleActivity.toHalfWidth(rule));
							activity.setContentVisible(true);
						} else {
							activity.showLoadError(true);
						}

						break;
					case -1: // 请求出错，显示数据加载失败
					default:
						activity.showLoadError(true);
						break;
					}
				} catch (Exception e) {
					activity.showLoadError(true);
					e.printStackTrace();
				}
			} else {
				activity.showLoadError(true);
			}
		} else {
			activity.showLoadError(true);
		}
	}
}
