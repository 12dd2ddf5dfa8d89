/*
 * Handles a pull-to-refresh of MyMissionActivity's missions. The reply replaces the whole item
 * list and rebinds the adapter, with a toast on success, while errors show the load-error view.
 */
package com.privetix.android.lib.mvp.activity;

import com.ralnevio.v4.common.AppConfig;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;

import org.json.JSONObject;

class MissionRefreshCallback implements HttpGetUtil.HttpCallback {

	MissionRefreshCallback(MyMissionActivity activity) {
		this.activity = activity;
	}
	final MyMissionActivity activity;

	@Override
	public void onResponse(int status, String returnStr) {
		// The refresh indicator is stopped before any check, and only if the list view exists.
		if(null != activity.listView) {
			activity.listView.refreshComplete();
		}
		Logger.info("MyMissionActivity", "status == " + status);// 1代表网络请求已经返回成功
		if (status == AppConfig.RESULT_OK) {
			if (!TextUtils.isEmpty(returnStr)) {
				try {
					JSONObject jb = new JSONObject(returnStr);
					String result = jb.getString("code");
					Logger.info("MyMissionActivity", "code:" + result);
					// Codes other than 0 and -1 leave the views unchanged; exceptions show the
					// load error.
					switch (Integer.parseInt(result)) {
					case 0: // 请求成功
						Logger.info("MyMissionActivity", "success!");
						String data = jb.getString("data");
						if (!TextUtils.isEmpty(data)) {
							Logger.info("MyMissionActivity", "data:" + data);
							// Unlike load-more, the old items are replaced rather than appended
							// to; a null result from parseData shows the no-data view.
							activity.items = activity.parseData(data);
							if (null != activity.items && activity.items.size() > 0) {
								activity.bindAdapter();
								activity.setContentVisible(true);
								Toast.makeText(activity, "刷新成功", Toast.LENGTH_SHORT).show();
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
