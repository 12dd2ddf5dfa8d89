/*
 * Handles the HTTP response of the RecPage request for DataLoaderActivity, recording the outcome
 * in recPageStatus (1 for success, -1 for failure) and storing the response's data string in
 * AppConfig.recommendPageData. It reads monPage2Status, which MonPage2DataCallback writes, so a
 * failure there also fails this load. Apart from the early return, every path ends in exactly one
 * call to onDataLoaded or onDataFailed.
 */
package com.privetix.android.lib.mvp.activity;

import android.text.TextUtils;

import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;

import org.json.JSONObject;

class RecPageDataCallback implements HttpGetUtil.HttpCallback {
    final DataLoaderActivity activity;

    RecPageDataCallback(DataLoaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int statusCode, String response) {
        // After a successful response, later calls return at once, so the stored page data is
        // neither replaced nor reported twice.
        if (activity.recPageStatus == 1) {
            return;
        }
        activity.recPageStatus = statusCode;
        Logger.info(activity.logTag, "RecPageDataStatus == "+statusCode);
        // A failed MonPage2 request (-1) or a failed own request fails the whole load without
        // parsing this response.
        if(activity.monPage2Status==-1 || activity.recPageStatus!=1) {
            activity.onDataFailed();
        }else {
            if(!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    Logger.info(activity.logTag, "code:"+code);
                    // "0" selects the success branch; any other number goes to default, and a
                    // non-numeric code throws and is caught below.
                    switch (Integer.parseInt(code)) {
                        case 0: //成功
                            Logger.info(activity.logTag, "success!");
                            String data = jsonObject.getString("data");
                            // Code 0 with empty data is reported as a failure.
                            if(!TextUtils.isEmpty(data)) {
                                // Example: {"code":"0","data":"[...]"} stores "[...]" here, logs
                                // it, and only then calls onDataLoaded.
                                AppConfig.recommendPageData = data;
                                Logger.info(activity.logTag, "data:"+AppConfig.recommendPageData);
                                activity.onDataLoaded();
                            } else {
                                activity.recPageStatus = -1;
                                activity.onDataFailed();
                            }
                            break;
                        default:
                            activity.recPageStatus = -1;
                            activity.onDataFailed();
                            break;
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing "code" or "data" key is treated like a failed
                    // request: the status becomes -1 and the load fails.
                    activity.recPageStatus = -1;
                    activity.onDataFailed();
                    e.printStackTrace();
                }
            }else {
                activity.recPageStatus = -1;
                activity.onDataFailed();
            }
        }
    }
}
