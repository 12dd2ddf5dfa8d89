package com.privetix.third.cocoad;

import org.json.JSONObject;

/**
 * 广告记录
 */
public final class AdRecord {

    /**
     * 广告参数
     */
    private AdParams params;

    private int sid;

    private int trackId;

    private int status;

    /**
     * 广告记录对象构造函数
     */
    public AdRecord(JSONObject remote) {
        super();
        // Absent keys read as 0 rather than failing, so a missing sid cannot be told apart from
        // sid 0.
        this.sid = remote.optInt("sid", 0);
        this.trackId = remote.optInt("trackid", 0);
        this.status = remote.optInt("status", 0);
        this.params = null != remote.optJSONObject("params") ? new AdParams(this, remote.optJSONObject("params")) : null;
    }

    /**
     * 广告id
     * 
     * @return the adID
     */
    public long getAdID() {
        // Falls back to 0 when params is null. The same holds for coins and task id.
        return null != params ? params.adId : 0L;
    }

    /**
     * 广告所对应任务能获得的虚拟货币
     * 
     * @return the coins
     */
    public double getCoins() {
        return null != params ? params.coins : 0L;
    }

    /**
     * @return the params
     */
    public AdParams getParams() {
        return params;
    }

    /**
     * @return the sid
     */
    public int getSid() {
        return sid;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * 广告所对应任务的id
     * 
     * @return the taskID
     */
    public long getTaskID() {
        return null != params ? params.taskId : 0L;
    }

    /**
     * @return the trackId
     */
    public int getTrackid() {
        return trackId;
    }

}
