/*
 * Handles the HTTP response of the MonPage1 request for DataLoaderActivity, recording the outcome
 * in monPage1Status (1 for success, -1 for failure) and storing the response's data string in
 * AppConfig.recommendGamesData. It shares the status fields with the MonPage2 and RecPage
 * callbacks and reads monPage2Status when deciding failure. Apart from the early return, every
 * path ends in exactly one call to onDataLoaded or onDataFailed.
 */
package com.privetix.android.lib.mvp.activity;

import android.text.TextUtils;

import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;

import org.json.JSONObject;

class MonPage1DataCallback implements HttpGetUtil.HttpCallback {
    final DataLoaderActivity activity;

    MonPage1DataCallback(DataLoaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int statusCode, String response) {
        // Once a response has succeeded, later calls return here, so a repeated callback cannot
        // overwrite the stored data or report a second result.
        if (activity.monPage1Status == 1) {
            return;
        }
        Logger.info(activity.logTag, "MonPage1DataStatus = "+statusCode);
        activity.monPage1Status = statusCode;
        // The MonPage2 status decides failure here as well, so a good response is dropped once
        // MonPage2 has failed; a failed own request fails the load too.
        if(activity.monPage2Status==-1 || activity.monPage1Status!=1) {
            activity.onDataFailed();
        }else {
            if(!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    Logger.info(activity.logTag, "code:"+code);
                    // The code arrives as a string: "0" takes the success branch, "5" takes
                    // default, and a non-numeric code throws NumberFormatException, which the
                    // catch below turns into a failure.
                    switch (Integer.parseInt(code)) {
                        case 0: //成功
                            Logger.info(activity.logTag, "success!");
                            String data = jsonObject.getString("data");
                            // Code 0 with empty data is reported as a failure.
                            if(!TextUtils.isEmpty(data)) {
                                // Example: {"code":"0","data":"[...]"} stores "[...]" here before
                                // onDataLoaded is called.
                                AppConfig.recommendGamesData = data;
                                activity.onDataLoaded();
                            } else {
                                activity.monPage1Status = -1;
                                activity.onDataFailed();
                            }
                            break;
                        default:
                            activity.monPage1Status = -1;
                            activity.onDataFailed();
                            break;
                    }
                } catch (Exception e) {
                    // Malformed JSON, a missing "code" or "data" key, or a non-numeric code all
                    // end here and are handled like a failed request.
                    activity.monPage1Status = -1;
                    activity.onDataFailed();
                    e.printStackTrace();
                }
            }else {
                activity.monPage1Status = -1;
                activity.onDataFailed();
            }
        }
    }
}
