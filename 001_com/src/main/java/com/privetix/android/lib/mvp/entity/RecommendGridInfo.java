/*
 * Holds one recommendation grid entry, filled either field by field through the nine-argument
 * constructor or from a server JSONObject, then read and changed through plain getters and
 * setters. The JSON constructor chooses which keys to read from the "type" value. Type "1" fills
 * the app fields: id, name, task count, awards and download link. Any other type fills pointsBonus
 * from the "jifenqiang" key. Both paths then read "desc" and "pic".
 */
package com.privetix.android.lib.mvp.entity;

import org.json.JSONObject;

public class RecommendGridInfo {

    private String appId;
    private String title;
    private String desc;
    private String pic;
    private String type;
    private String pointsBonus;
    private String awards;
    private String appName;
    private String taskNum;
    private String linkAndroid;//应用的下载链接

    /**
     * Sets every field except linkAndroid, which stays null for objects built this way; note that
     * pointsBonus is the second parameter although it is not the second field.
     */
    public RecommendGridInfo(String appId, String pointsBonus, String title, String appName, String taskNum, String desc, String awards, String pic, String type) {
        super();
        this.appId = appId;
        this.pointsBonus = pointsBonus;
        this.title = title;
        this.appName = appName;
        this.taskNum = taskNum;
        this.desc = desc;
        this.awards = awards;
        this.pic = pic;
        this.type = type;
    }

    /**
     * JSONObject.getString throws when a key is absent, and the catch only prints the stack trace,
     * so reading stops at the first missing key: fields read before it keep their values and the
     * rest stay null. For example, a type "1" object without "taskNum" has type, appId, title and
     * appName set, while taskNum, awards, linkAndroid, desc and pic stay null.
     */
    public RecommendGridInfo(JSONObject json) {
        try {

            type = json.getString("type") == null ? "-1" : json.getString("type");
            // Any type other than "1" takes the else branch and leaves appId, appName, taskNum,
            // awards and linkAndroid null.
            if ("1".equals(type)) {
                appId = json.getString("appId") == null ? "-1" : json.getString("appId");
                title = json.getString("title") == null ? "" : json.getString("title");
                appName = json.getString("appName") == null ? "" : json.getString("appName");
                taskNum = json.getString("taskNum") == null ? "" : json.getString("taskNum");
                awards = json.getString("awards") == null ? "" : json.getString("awards");
                linkAndroid = json.getString("linkAndroid") == null ? "" : json.getString("linkAndroid");
            } else {
                pointsBonus = json.getString("jifenqiang") == null ? "" : json.getString("jifenqiang");
                title = json.getString("title") == null ? "" : json.getString("title");
            }
            desc = json.getString("desc") == null ? "" : json.getString("desc");
            pic = json.getString("pic") == null ? "" : json.getString("pic");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPointsBonus() {
        return pointsBonus;
    }

    public void setPointsBonus(String pointsBonus) {
        this.pointsBonus = pointsBonus;
    }

    public String getAwards() {
        return awards;
    }

    public void setAwards(String awards) {
        this.awards = awards;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    public String getLinkAndroid() {
        return linkAndroid;
    }

    public void setLinkAndroid(String linkAndroid) {
        this.linkAndroid = linkAndroid;
    }

    /**
     * Only appId, title, desc, pic and type are printed; the other fields are left out.
     */
    @Override
    public String toString() {
        return "RecommendGridInfo [appId=" + appId + ", title=" + title + ", desc=" + desc + ", pic=" + pic
                + ", type=" + type + "]";
    }

}
