package com.privetix.third.offerwall;

import android.content.Context;

import java.util.HashMap;

/**
 * The calls of the data API (ApiUrls), each one PublisherRequest; "userid" goes with the calls
 * that concern the user's points.
 */
class OfferwallApi {
    private final Context context;

    OfferwallApi(Context context) {
        this.context = context;
    }

    private void send(String url, HashMap params, ResponseCallback callback) {
        new PublisherRequest(context, callback, params, url).send();
    }

    private HashMap user() {
        HashMap params = new HashMap();
        params.put(OfferwallConstants.userIdKey, DmSettings.getUserId(context));
        return params;
    }

    void fetchConfig(ResponseCallback callback) {
        send(ApiUrls.configUrl, null, callback);
    }

    void loadOffers(int type, ResponseCallback callback) {
        HashMap params = user();
        params.put(OfferwallConstants.typeKey, String.valueOf(type));
        send(ApiUrls.listUrl, params, callback);
    }

    void getOfferList(String rnd, ResponseCallback callback) {
        HashMap params = user();
        params.put("rnd", rnd);
        send(ApiUrls.listUrl, params, callback);
    }

    void checkPoints(ResponseCallback callback) {
        send(ApiUrls.pointsUrl, user(), callback);
    }

    void fetchPoints(String appId, ResponseCallback callback) {
        HashMap params = user();
        params.put("appid", appId);
        send(ApiUrls.pointsUrl, params, callback);
    }

    void fetchDetails(String cmd, ResponseCallback callback) {
        HashMap params = user();
        params.put(OfferwallConstants.cmdKey, cmd);
        send(ApiUrls.taskUrl, params, callback);
    }

    void report(String url, String key, String values) {
        HashMap params = new HashMap();
        params.put(key, values);
        send(url, params, null);
    }
}
