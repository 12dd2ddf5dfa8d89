/*
 * Handles the first load of MyMissionActivity's mission list. A code-0 reply replaces the
 * activity's items, binds the adapter and shows either the content or the no-data view; errors
 * show the load-error view.
 */
package com.privetix.android.lib.mvp.activity;

import com.ralnevio.v4.common.AppConfig;
import android.text.TextUtils;

import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;

import org.json.JSONObject;

class MissionListCallback implements HttpGetUtil.HttpCallback {

	MissionListCallback(MyMissionActivity activity) {
		this.activity = activity;
	}
	final MyMissionActivity activity;

	@Override
	public void onResponse(int status, String returnStr) {
		Logger.info("MyMissionActivity", "status == " + status);// 1代表网络请求已经返回成功
		if (status == AppConfig.RESULT_OK) {
			if (!TextUtils.isEmpty(returnStr)) {
				try {
					JSONObject jb = new JSONObject(returnStr);
					String result = jb.getString("code");
					Logger.info("MyMissionActivity", "code:" + result);
					// Parse failures and a missing "data" key throw into the catch; codes other
					// than 0 and -1 change nothing.
					switch (Integer.parseInt(result)) {
					case 0: // 请求成功
						Logger.info("MyMissionActivity", "success!");
						String data = jb.getString("data");
						// Empty data leaves the views unchanged.
						if (!TextUtils.isEmpty(data)) {
							Logger.info("MyMissionActivity", "data:" + data);
							activity.items = activity.parseData(data);
							// parseData may return null, which is treated like an empty list.
							if (null != activity.items && activity.items.size() > 0) {
								activity.bindAdapter();
								activity.setContentVisible(true);
							} else {
								activity.setNoDataVisible(true);
							}
						}

						break;
					case -1: // 请求出错，显示数据加载失败
						activity.showLoadError(true);
						break;
					}
				} catch (Exception e) {
					activity.showLoadError(true);
					e.printStackTrace();
				}
			}
		} else if (status == AppConfig.RESULT_ERROR) {// -1代表网络请求出错
			activity.showLoadError(true);
		}
	}
}
