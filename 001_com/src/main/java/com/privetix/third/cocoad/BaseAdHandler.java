/*
 * Routes messages posted to this handler onto the owning ad object, so ad callbacks, listener
 * notifications and page script calls all run on the handler's thread. Codes 1 and 2 replace the
 * list fields shared by all BaseAd instances. Codes from 10001 upward carry load results, errors,
 * listener events, URL opening, install and reporting requests to the owner. Depending on the
 * code, the payload arrives either in obj or in the message Bundle under the keys "url", "adInfo",
 * "result", "callback" or "isrefreshing". Codes not listed are ignored.
 */
package com.privetix.third.cocoad;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;

class BaseAdHandler extends Handler {
    /**
     * Every case delegates to this ad, which stays strongly referenced for the handler's lifetime.
     */
    final BaseAd owner;

    BaseAdHandler(BaseAd owner) {
        // The no-argument Handler constructor binds to the calling thread's Looper, so this must
        // be constructed on a thread that has one.
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A null payload clears the shared list. A non-null payload that is not an
                // ArrayList throws ClassCastException here.
                if (msg.obj != null) {
                    ArrayList list = (ArrayList) msg.obj;
                    BaseAd.downloadedApps = list;
                } else {
                    BaseAd.downloadedApps = null;
                }
                Logger.d(BaseAd.TAG, (new StringBuilder()).append("get downloaded apps:").append(BaseAd.downloadedApps).toString());
                break;

            case 2:
                // Unlike case 1, a null payload leaves the previous list in place.
                if (msg.obj != null) {
                    ArrayList list = (ArrayList) msg.obj;
                    BaseAd.moreGameApps = list;
                }
                break;

            case 10001:

                // The instanceof check turns a wrong payload into a silent no-op. onAdLoaded
                // always runs before onAdReady.
                if (msg.obj != null && (msg.obj instanceof AdDataResponse)) {
                    AdDataResponse data = (AdDataResponse) msg.obj;
                    owner.onAdLoaded(data);
                    owner.onAdReady();
                }
                break;

            case 10002:
                // The listener is told first, and the owner's own error handling then runs even
                // when no listener is set.
                if (msg.obj != null && (msg.obj instanceof CcExp)) {
                    CcExp exp = (CcExp) msg.obj;
                    if (owner.listener != null) {
                        owner.listener.onFailedToReceiveAd(exp);
                    }
                    owner.onAdError(exp);
                }
                break;

            case 10003:
                // getData creates an empty Bundle when none was set, so data is never null, but
                // result or callback may be.
                Bundle data = msg.getData();
                String result = data.getString("result");
                String callback = data.getString("callback");
                Logger.i((new StringBuilder()).append("AD_RETURN_MORE (result) = ").append(result).toString());
                // An empty or missing result skips the call. The result is Uri-encoded so quotes
                // cannot end the single-quoted string; for example "a b" with callback cb gives
                // javascript:cb('a%20b').
                if (!TextUtils.isEmpty(result) && owner.jsBridge != null) {
                    StringBuilder sb = (new StringBuilder()).append("javascript:").append(callback).append("('").append(Uri.encode(result)).append("')");
                    owner.jsBridge.loadPage(sb.toString());
                }
                break;

            case 10004:
                if (owner.listener != null) {
                    owner.listener.onReceiveAd();
                    Logger.d(BaseAd.TAG, "ad:onReceivedAd");
                }
                break;

            case 10005:
                if (owner.listener != null) {
                    owner.listener.onPresentScreen();
                    Logger.d(BaseAd.TAG, "ad:onPresentScreen");
                }
                break;

            case 10006:
                if (owner.listener != null) {
                    owner.listener.onDismissScreen();
                    Logger.d(BaseAd.TAG, "ad:onDismissScreen");
                }
                break;

            case 10007:
                if (owner.listener != null) {
                    // Unlike 10002, there is no instanceof check: a non-CcExp payload throws, and
                    // a null payload reaches the listener as null.
                    CcExp exp = (CcExp) msg.obj;
                    owner.listener.onFailedToReceiveAd(exp);
                    Logger.d(BaseAd.TAG, "ad:onFailedToReceiveAd");
                }
                break;

            case 10008:
                owner.installApp("com.anzhuoshangdian.market", Constants.MARKET_FILE, null, true);
                // The event is reported after the install request.
                owner.reporter.reportAdEvent(owner.getAdType(), 41, 2, 1, "ClickList");
                break;

            case 10009:
                owner.onAdAction();
                break;

            case 10010:
                // This cast is unchecked, so a null payload is passed through to handleCachedAd as
                // null.
                AdData placement = (AdData) msg.obj;
                owner.handleCachedAd(placement);
                break;

            case 10011:
                Bundle params = msg.getData();
                // Missing keys give null url or adInfo, which are passed on unchanged.
                String url = params.getString("url");
                String adInfo = params.getString("adInfo");
                owner.openAdUrl(url, adInfo);
                break;

            case 10012:
                Bundle bundle = msg.getData();
                String url1 = bundle.getString("url");
                String adInfo1 = bundle.getString("adInfo");
                owner.requestMoreGame(url1, adInfo1);
                break;

            case 10013:
                if (msg.arg1 == 1) {
                }
                break;

            case 10014:
                String packageName = (String) msg.obj;
                owner.handleInstalledApps(packageName);
                break;

            case 10015:
                String pkg = (String) msg.obj;
                owner.installDownloadedApk(pkg);
                break;

            case 10016:
                Bundle params2 = msg.getData();
                String url2 = params2.getString("url");
                String adInfo2 =params2.getString("adInfo");
                owner.reportFailure(url2, adInfo2);
                break;

            case 10017:
                Bundle params3 = msg.getData();
                String adInfo3 = params3.getString("adInfo");
                // getBoolean returns false when the key is absent, so a message without it clears
                // the loading state.
                boolean isrefreshing = params3.getBoolean("isrefreshing");
                owner.onAdInfo(adInfo3);
                owner.setLoading(isrefreshing);
                break;

            case 10018:
                // Only ad type 2 reacts to this code.
                if (owner.getAdType() == 2)
                    owner.onAdAction();
                break;

            case 10019:
                if (owner.getAdType() == 5) {
                    Bundle params4 = msg.getData();
                    String adInfo4 = params4.getString("adInfo");
                    String fallback = params4.getString("callback");
                    AdJsCallback callback2 = (AdJsCallback) msg.obj;
                }
                break;

            case 10020:
                // Loading is cleared before onAdError, so the error path already sees the ad as no
                // longer loading.
                owner.loading = false;
                owner.onAdError(new CcExp(2010, "Load image time out"));
                break;

            case 10021:
                if (owner.getAdType() == 1) {
                }
                break;

            default:
                break;
        }
    }

}
