/*
 * Worker-thread job for requestMoreGame. It builds a GET URL from the request's base URL and
 * method path, adds the optional query and adInfo, and fetches it through HttpClient2. The
 * response text and the page's callback name go to the owner's handler in message 10003. If the
 * request fails, a fixed JSON error body is sent instead so the callback still runs.
 */
package com.privetix.third.cocoad;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

class MoreGameTask implements Runnable {
    final BaseAd owner;
    final AdEventRequest request;
    final String query;
    final String adInfo;
    final String callback;
    MoreGameTask(BaseAd owner, AdEventRequest request, String query, String adInfo, String callback) {
        this.owner = owner;
        this.request = request;
        this.query = query;
        this.adInfo = adInfo;
        this.callback = callback;
    }

    @Override
    public void run() {
        // For example, query "sp=0&ep=10" and adInfo "aid=7" are appended as "&sp=0&ep=10&aid=7";
        // empty parts are skipped.
        String url = request.getUrl() + request.getGetMethodUrl();
        if (!TextUtils.isEmpty(query)) {
            url += "&" + query;
        }
        if (!TextUtils.isEmpty(adInfo)) {
            url += "&" + adInfo;
        }
        String result = null;
        try {
            HttpClient2 httpClient2 = HttpClient2.getInstance(owner.activity);
            result = (String) httpClient2.request(String.class, url, "GET", null);
        } catch (Exception e) {
            String msg = e.getMessage();
            Logger.d(BaseAd.TAG, "moregame getmore failed:" + (TextUtils.isEmpty(msg) ? "" : msg));
            result = "{\"result\":false,\"err\":2001,\"ver\":1}";
        }
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        bundle.putString("callback", callback);
        msg.setData(bundle);
        msg.what = 10003;
        owner.handler.sendMessage(msg);
    }
}
