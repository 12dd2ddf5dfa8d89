/*
 * Describes one game listed with its point reward, with every value held as a string in public
 * fields that are also reached through getters and setters. Objects come either from the
 * positional constructor or from a JSON object read key by key. GameDetailInfo, MoneyPageGameInfo
 * and MoneyPageIconGameInfo call one of these constructors first and then add or shadow fields of
 * their own. The serialVersionUID is fixed at 1, so Java serialization compares only that number
 * rather than a hash computed from the class.
 */
package com.privetix.android.lib.mvp.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * ClassName: GameInfo
 * Description: 游戏赚钱界面游戏信息
 */
public class GameInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String appId;// 游戏的ID
    public String appName;// 游戏名称
    public String isHot;// 是否是热执游戏
    public String detailUrl;// 游戏介绍链接
    public String linkAndroid;// 游戏下载链接
    public String protocol;
    public String awards; // 奖励积分
    public String awardName;// 获得积分的名称
    public String tasks;
    public String users;
    public String packName; // 游戏包名
    public String icon;// 游戏图标
    public String size;// 游戏包大小
    public String taskNum;
    public String exchangeInfo;// 礼包说明 (StoreFragment keeps only games that have one)

    /**
     * Sets only the eleven values passed; packName, icon, size and exchangeInfo stay null until a
     * setter or direct assignment fills them.
     */
    public GameInfo(String appId, String appName, String isHot,
                    String detailUrl, String linkAndroid, String protocol,
                    String awards, String awardName, String tasks, String users,
                    String taskNum) {
        super();
        this.appId = appId;
        this.appName = appName;
        this.isHot = isHot;
        this.detailUrl = detailUrl;
        this.linkAndroid = linkAndroid;
        this.protocol = protocol;
        this.awards = awards;
        this.awardName = awardName;
        this.tasks = tasks;
        this.users = users;
        this.taskNum = taskNum;
    }

    // Each field is read on its own so that one missing key leaves the others set
    public GameInfo(JSONObject jsonObject) {
        // appId, awards and tasks fall back to "-1" in their ternaries while the other keys fall
        // back to "". A missing key leaves its field null instead, because getString throws and
        // the empty catch logs nothing. A null jsonObject is also absorbed by each catch, but then
        // throws NullPointerException at the optString call below.
        try {
            appId = jsonObject.getString("appId") == null ? "-1" : jsonObject
                    .getString("appId");
        } catch (Exception e) {
        }
        try {
            appName = jsonObject.getString("appName") == null ? "" : jsonObject
                    .getString("appName");
        } catch (Exception e) {
        }
        try {
            isHot = jsonObject.getString("isHot") == null ? "" : jsonObject
                    .getString("isHot");
        } catch (Exception e) {
        }
        // No key is read for detailUrl, so a JSON-built object keeps detailUrl null.
        try {
            linkAndroid = jsonObject.getString("linkAndroid") == null ? ""
                    : jsonObject.getString("linkAndroid");
        } catch (Exception e) {
        }
        try {
            protocol = jsonObject.getString("protocol") == null ? "" : jsonObject
                    .getString("protocol");
        } catch (Exception e) {
        }
        try {
            awards = jsonObject.getString("awards") == null ? "-1" : jsonObject
                    .getString("awards");
        } catch (Exception e) {
        }
        try {
            awardName = jsonObject.getString("awardName") == null ? ""
                    : jsonObject.getString("awardName");
        } catch (Exception e) {
        }
        try {
            tasks = jsonObject.getString("tasks") == null ? "-1" : jsonObject
                    .getString("tasks");
        } catch (Exception e) {
        }
        try {
            users = jsonObject.getString("users") == null ? "" : jsonObject
                    .getString("users");
        } catch (Exception e) {
        }
        try {
            packName = jsonObject.getString("packName") == null ? ""
                    : jsonObject.getString("packName");
        } catch (Exception e) {
        }
        try {
            icon = jsonObject.getString("icon") == null ? "" : jsonObject
                    .getString("icon");
        } catch (Exception e) {
        }
        try {
            size = jsonObject.getString("size") == null ? "" : jsonObject
                    .getString("size");
        } catch (Exception e) {
        }
        try {
            taskNum = jsonObject.getString("taskNum") == null ? "" : jsonObject
                    .getString("taskNum");
        } catch (Exception e) {
        }
        // optString does not throw and returns "" for an absent key, so exchangeInfo is never null
        // after this constructor; it is the only field read outside a try block.
        exchangeInfo = jsonObject.optString("exchangeInfo");

    }

    // Gettings and Settings
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getLinkAndroid() {
        return linkAndroid;
    }

    public void setLinkAndroid(String linkAndroid) {
        this.linkAndroid = linkAndroid;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getAwards() {
        return awards;
    }

    public void setAwards(String awards) {
        this.awards = awards;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public String getTasks() {
        return tasks;
    }

    public void setTasks(String tasks) {
        this.tasks = tasks;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    /**
     * MoneyPageIconGameInfo overrides this pair to use its own icon field, so on such objects
     * getIcon and the public icon field can hold different values.
     */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * GameDetailInfo and MoneyPageIconGameInfo override this pair with their own size field, so on
     * those objects getSize may differ from the public size field.
     */
    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    /**
     * Prints only appId through users; packName, icon, size, taskNum and exchangeInfo are left
     * out. MoneyPageGameInfo and MoneyPageIconGameInfo append to this text, and GameDetailInfo
     * replaces it.
     */
    @Override
    public String toString() {
        return "GameInfo [appId=" + appId + ", appName=" + appName + ", isHot="
                + isHot + ", detailUrl=" + detailUrl + ", linkAndroid="
                + linkAndroid + ", protocol=" + protocol + ", awards=" + awards
                + ", awardName=" + awardName + ", tasks=" + tasks + ", users="
                + users + "]";
    }

}
