package com.privetix.third.offerwall;

import android.content.Context;
import android.text.TextUtils;

public class OfferwallManager {

    private static OfferwallManager instance;
    Context context;
    Logger logger = new Logger(OfferwallManager.class.getSimpleName());
    private OfferwallApi api;

    private OfferwallManager(Context context) {
        this.context = context.getApplicationContext();
        api = new OfferwallApi(this.context);
    }

    public static OfferwallManager getInstance(Context context) {
        if (instance == null) {
            instance = new OfferwallManager(context);
        }
        return instance;
    }

    private void doReport(String eventKey, String eventValues) {
        String reportUrl = ApiUrls.reportUrl;
        if (DmSettings.getConfig() != null && !TextUtils.isEmpty(DmSettings.getConfig().getReportUrl())) {
            reportUrl = DmSettings.getConfig().getReportUrl();
        }
        api.report(reportUrl, eventKey, eventValues);
    }

    public void clearConfig() {
        DmSettings.setConfig((ConfigInfo) null);
    }

    public void loadOffers(int type, ResponseCallback callback) {
        api.loadOffers(type, callback);
    }

    public void checkConfig(ResponseCallback callback) {
        logger.info("Start to checkConfig");
        if (DmSettings.getConfig() != null) {
            if (callback != null) {
                callback.onResponse(new Response(DmSettings.getConfig().getContent()));
            }
        } else {
            api.fetchConfig(new ConfigCallback(this, callback));
        }
    }

    public void setUserId(String userId) {
        DmSettings.setUserId(context, userId);
    }

    public void getOfferList(String rnd, ResponseCallback callback) {
        logger.info("Start to get offer list");
        api.getOfferList(rnd, callback);
    }

    public void report(String event, String logSting) {
        logger.info("Start to do report:" + event);
        doReport(event, logSting);
    }

    public void checkPoints(ResponseCallback callback) {
        api.checkPoints(callback);
    }

    public void fetchDetails(String cmd, ResponseCallback callback) {
        api.fetchDetails(cmd, callback);
    }

    public void fetchPoints(String appId, ResponseCallback callback) {
        api.fetchPoints(appId, callback);
    }


}
