package com.privetix.third.cocoad;

import org.json.JSONObject;

/**
 * 广告参数
 */
final class AdParams {

    String pid;
    double coins;
    long campaignId;
    long adId;
    long taskId;
    String taskName;
    String taskNameAlt;
    // 相关的广告记录
    final AdRecord owner;

    /**
     * 构造函数
     * 
     * @param params
     */
    public AdParams(AdRecord adRecord, JSONObject params) {
        super();
        this.owner = adRecord;

        // Missing strings become empty, never null. Missing coins and campaignid become 0.
        this.pid = params.optString("pid", "");
        this.coins = params.optDouble("coins", 0);
        this.campaignId = params.optLong("campaignid", 0L);
        // adid and taskid fall back to optLong's default of 0 when absent or not numeric.
        this.adId = params.optLong("adid");
        this.taskId = params.optLong("taskid");
        this.taskName = params.optString("taskname", "");
        this.taskNameAlt = params.optString("taskname", "");
    }

}
