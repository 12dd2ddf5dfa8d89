/*
 * Adds a screenshot link to the game record, read from the pic key after GameInfo has parsed the
 * same JSON object.
 */
package com.privetix.android.lib.mvp.entity;

import org.json.JSONObject;

/**
 * ClassName: MoneyPageGameInfo
 * Description: 游戏赚钱界面游戏信息
 */
public class MoneyPageGameInfo extends GameInfo {
    private static final long serialVersionUID = 1L;
    private String pic; // 截图的链接

    /**
     * pic sits between protocol and awards here, so the positional order differs from the GameInfo
     * constructor it forwards to.
     */
    public MoneyPageGameInfo(String appId, String appName, String isHot,
                             String detailUrl, String linkAndroid, String protocol,
                             String pic, String awards, String awardName, String tasks,
                             String users, String taskNum) {
        super(appId, appName, isHot, detailUrl, linkAndroid, protocol, awards,
                awardName, tasks, users, taskNum);
        this.pic = pic;
    }

    public MoneyPageGameInfo(JSONObject jsonObject) {
        super(jsonObject);
        try {
            pic = jsonObject.getString("pic") == null ? "" : jsonObject
                    .getString("pic");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Gettings and Settings
    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Appends its own bracket directly after the parent's text, giving GameInfo
     * [...]MoneyPageGameInfo [pic=...] with no separator.
     */
    @Override
    public String toString() {
        return super.toString() + "MoneyPageGameInfo [pic=" + pic + "]";
    }

}
