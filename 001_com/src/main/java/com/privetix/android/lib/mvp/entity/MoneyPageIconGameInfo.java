/*
 * Represents a game shown with an icon and package size, keeping private icon and size fields that
 * shadow those of GameInfo. The overridden getters and setters use only these copies. After
 * GameInfo parses the JSON object, the icon and size keys are read again into this class's fields.
 */
package com.privetix.android.lib.mvp.entity;

import org.json.JSONObject;

public class MoneyPageIconGameInfo extends GameInfo {
    private static final long serialVersionUID = 1L;
    /**
     * Hides GameInfo.icon. The positional constructor sets only this copy, so code reading .icon
     * through a GameInfo reference gets null while getIcon returns the value.
     */
    private String icon;
    private String size;// 游戏包大小

    public MoneyPageIconGameInfo(String appId, String appName, String isHot,
                                 String detailUrl, String linkAndroid, String protocol,
                                 String icon, String size, String awards, String awardName,
                                 String tasks, String users, String taskNum) {
        super(appId, appName, isHot, detailUrl, linkAndroid, protocol, awards,
                awardName, tasks, users, taskNum);
        this.icon = icon;
        this.size = size;
    }

    public MoneyPageIconGameInfo(JSONObject jsonObject) {
        super(jsonObject);
        try {
            icon = jsonObject.getString("icon") == null ? "" : jsonObject
                    .getString("icon");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // size defaults to "-1" here, against "" in GameInfo. Each key has its own try, so an
            // absent icon key does not affect size.
            size = jsonObject.getString("size") == null ? "-1" : jsonObject
                    .getString("size");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Gettings and Settings

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String getSize() {
        return size;
    }

    @Override
    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Appends this class's icon and size after the parent's text, which itself omits the parent's
     * icon and size.
     */
    @Override
    public String toString() {
        return super.toString() + "MoneyPageGameInfo [icon=" + icon + ", size="
                + size + "]";
    }

}
