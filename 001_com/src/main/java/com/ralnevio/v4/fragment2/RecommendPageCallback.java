/*
 * Handles the recommendation page response. On RESULT_OK with a non-empty body, it parses the
 * JSON; code 0 with non-empty data caches the data in AppConfig and has the fragment load the
 * lists, bind the adapter and show the content. Other codes, parse failures and RESULT_ERROR show
 * the error panel. An empty body, or code 0 with empty data, leaves the loading view as it is, and
 * so does any other status.
 */
package com.ralnevio.v4.fragment2;

import android.text.TextUtils;

import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;

import org.json.JSONObject;

class RecommendPageCallback implements HttpGetUtil.HttpCallback {
    final RecommendFragment fragment;
    RecommendPageCallback(RecommendFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResponse(int code, String body) {
        Logger.info(fragment.TAG, "status == " + code);
        if (code == AppConfig.RESULT_OK) {
            if (!TextUtils.isEmpty(body)) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // A missing "code" key makes getString throw, and a non-numeric value makes
                    // parseInt throw; both land in the catch and show the error panel.
                    String status = jsonObject.getString("code");
                    Logger.info(fragment.TAG, "code:" + status);
                    switch (Integer.parseInt(status)) {
                        case 0:
                            Logger.info(fragment.TAG, "success!");
                            String data = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                AppConfig.recommendPageData = data;
                                Logger.info(fragment.TAG, "data:" + AppConfig.recommendPageData);
                                fragment.loadCachedData();
                                fragment.bindAdapter();
                                fragment.setContentVisible(true);
                            }
                            break;
                        default:
                            // For example, a body of {"code":"3"} lands here and shows the error
                            // panel.
                            fragment.setErrorVisible(true);
                            break;
                    }
                } catch (Exception e) {
                    fragment.setErrorVisible(true);
                    e.printStackTrace();
                }
            }

        } else if (code == AppConfig.RESULT_ERROR) {
            fragment.setErrorVisible(true);
        }
    }
}
