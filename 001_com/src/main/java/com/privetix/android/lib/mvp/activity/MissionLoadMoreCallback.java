/*
 * Appends the next page of missions to MyMissionActivity's existing items. An empty page triggers
 * the no-more state, and a failure only shows a toast and keeps the current list.
 */
package com.privetix.android.lib.mvp.activity;

import com.ralnevio.v4.common.AppConfig;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

class MissionLoadMoreCallback implements HttpGetUtil.HttpCallback {

	MissionLoadMoreCallback(MyMissionActivity activity) {
		this.activity = activity;
	}
	final MyMissionActivity activity;

	@Override
	public void onResponse(int status, String returnStr) {
		// The load-more footer is stopped first, before any check, so every outcome ends it.
		activity.listView.loadComplete();
		Logger.info("MyMissionActivity", "status == " + status);// 1代表网络请求已经返回成功
		if (status == AppConfig.RESULT_OK) {
			if (!TextUtils.isEmpty(returnStr)) {
				try {
					JSONObject jb = new JSONObject(returnStr);
					String result = jb.getString("code");
					Logger.info("MyMissionActivity", "code:" + result);
					switch (Integer.parseInt(result)) {
					case 0: // 请求成功
						Logger.info("MyMissionActivity", "success!");
						String data = jb.getString("data");
						if (!TextUtils.isEmpty(data)) {
							Logger.info("MyMissionActivity", "data:" + data);
							ArrayList newList = activity.parseData(data);
							if(null != newList && newList.size() > 0) {
								// Appends to the list built by an earlier full load, then notifies
								// the adapter; items must already be non-null.
								activity.items.addAll(newList);
								activity.adapter.notifyDataSetChanged();
							} else {
								// A null or empty parse result and an empty data string both mean
								// there are no more pages.
								activity.showNoMore();
							}
						} else {
							activity.showNoMore();
						}

						break;
					case -1: // 请求出错
						
						Toast.makeText(activity, "数据请求失败", Toast.LENGTH_SHORT).show();
						break;
					}
				} catch (Exception e) {
					
					// JSON errors, a non-numeric code or a missing "data" key are reported like a
					// failed request.
					Toast.makeText(activity, "数据请求失败", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		} else if (status == AppConfig.RESULT_ERROR) {// -1代表网络请求出错
			
			Toast.makeText(activity, "数据请求失败", Toast.LENGTH_SHORT).show();
		}
	}

}
