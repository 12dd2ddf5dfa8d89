/*
 * Handles the HTTP response of the MonPage2 request for DataLoaderActivity, recording the outcome
 * in monPage2Status and storing the response's data string in AppConfig.allGamesData. The MonPage1
 * and RecPage callbacks read monPage2Status, so a -1 written here also makes those loads fail.
 * Each branch that decides ends in one call to onDataLoaded or onDataFailed.
 */
package com.privetix.android.lib.mvp.activity;

import android.text.TextUtils;

import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;

import org.json.JSONObject;

class MonPage2DataCallback implements HttpGetUtil.HttpCallback {
    final DataLoaderActivity activity;

    MonPage2DataCallback(DataLoaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int statusCode, String response) {
        // A status already at 1 means data was stored; later responses are ignored so the stored
        // data and the result are not reported twice.
        if (activity.monPage2Status == 1) {
            return;
        }
        Logger.info(activity.logTag, "MonPage2DataStatus == "+statusCode);
        activity.monPage2Status = statusCode;
        // Only -1 counts as failure here; a status that is neither -1 nor 1 is stored but triggers
        // neither onDataLoaded nor onDataFailed.
        if(activity.monPage2Status==-1) {
            activity.onDataFailed();
        }else if(activity.monPage2Status==1) {
            if(!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    Logger.info(activity.logTag, "code:"+code);
                    // A code of "0" parses to 0 and succeeds; any other number takes default, and
                    // a non-numeric code throws and is caught below.
                    switch (Integer.parseInt(code)) {
                        case 0: //成功
                            Logger.info(activity.logTag, "success!");
                            String data = jsonObject.getString("data");
                            // Code 0 with empty data is reported as a failure.
                            if(!TextUtils.isEmpty(data)) {
                                // Example: {"code":"0","data":"[...]"} stores "[...]" here before
                                // onDataLoaded is called.
                                AppConfig.allGamesData = data;
                                activity.onDataLoaded();
                            } else {
                                activity.monPage2Status = -1;
                                activity.onDataFailed();
                            }
                            break;
                        default:
                            activity.monPage2Status = -1;
                            activity.onDataFailed();
                            break;
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing "code" or "data" key lands here and sets the
                    // status to -1, the same as a failed request.
                    activity.monPage2Status = -1;
                    activity.onDataFailed();
                    e.printStackTrace();
                }
            }else {
                activity.monPage2Status = -1;
                activity.onDataFailed();
            }
        }
    }
}
