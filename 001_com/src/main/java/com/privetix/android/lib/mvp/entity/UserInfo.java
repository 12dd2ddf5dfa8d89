/*
 * Carries a user's profile as public string fields built from a JSON object and passed between
 * Android components as a Parcelable. JSON parsing maps each key to the field of the same name,
 * except _48, which fills pic48. The Parcel constructor and writeToParcel form a pair that moves
 * the same fields in the same order. There are no setters, so the only way to change values after
 * construction is direct assignment to the public fields.
 */
package com.privetix.android.lib.mvp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

// 用户信息
public class UserInfo implements Parcelable {
    public String bid;// 用户的id
    public String email;// 邮箱
    public String nickname;// 昵称
    public String exp;// 用户经验值
    public String gender;// 用户性别
    public String sid;
    public String flower;// 鲜花数量
    public String level;// 等级
    public String clientLasttime;// 上次登录时间
    public String createTime;// 创建时间
    public String status;// 状态
    public String type;// 类型
    public String bookCount;
    public String achieve;// 成就id
    public String vip;// 是否是VIP用户
    public String userText;
    public String lasttime;
    public String levelName;// 等级名称
    public String levelCss;// 用户级别样式
    public String levelCssWebApp;
    public String expTotal;
    public String achieveName;// 成就名称
    public String small;// 用户头像小图
    public String middle;// 用户头像中图
    /**
     * Read from the JSON key _48, and toString also prints it under that label.
     */
    public String pic48;// 48像素用户头像
    public String big;// 大图
    public String normal;
    public String thumbFileName;
    public String url;
    public String homeUrl;
    public String firstLogin;// 是否是首次登录
    public String nowTime;
    public String correctTime;

    /**
     * Uses isNull rather than a null check, and isNull is true both for an absent key and for an
     * explicit JSON null. For example, {} and {"bid":null} both give bid as "", while {"bid":42}
     * gives "42", because on Android getString turns numbers and booleans into text. If an
     * exception does occur, the single try ends parsing, later fields stay null and only a stack
     * trace is printed. A null jsonObject is not caught, since only JSONException is handled.
     */
    public UserInfo(JSONObject jsonObject) {
        try {
            bid = jsonObject.isNull("bid") ? "" : jsonObject.getString("bid");
            email = jsonObject.isNull("email") ? "" : jsonObject
                    .getString("email");
            nickname = jsonObject.isNull("nickname") ? "" : jsonObject
                    .getString("nickname");
            exp = jsonObject.isNull("exp") ? "" : jsonObject.getString("exp");
            gender = jsonObject.isNull("gender") ? "" : jsonObject
                    .getString("gender");
            sid = jsonObject.isNull("sid") ? "" : jsonObject.getString("sid");
            flower = jsonObject.isNull("flower") ? "" : jsonObject
                    .getString("flower");
            level = jsonObject.isNull("level") ? "" : jsonObject
                    .getString("level");
            clientLasttime = jsonObject.isNull("clientLasttime") ? ""
                    : jsonObject.getString("clientLasttime");
            createTime = jsonObject.isNull("createTime") ? "" : jsonObject
                    .getString("createTime");
            status = jsonObject.isNull("status") ? "" : jsonObject
                    .getString("status");
            type = jsonObject.isNull("type") ? "" : jsonObject
                    .getString("type");
            bookCount = jsonObject.isNull("bookCount") ? "" : jsonObject
                    .getString("bookCount");
            achieve = jsonObject.isNull("achieve") ? "" : jsonObject
                    .getString("achieve");
            vip = jsonObject.isNull("vip") ? "" : jsonObject.getString("vip");
            userText = jsonObject.isNull("userText") ? "" : jsonObject
                    .getString("userText");
            lasttime = jsonObject.isNull("lasttime") ? "" : jsonObject
                    .getString("lasttime");
            levelName = jsonObject.isNull("levelName") ? "" : jsonObject
                    .getString("levelName");
            levelCss = jsonObject.isNull("levelCss") ? "" : jsonObject
                    .getString("levelCss");
            levelCssWebApp = jsonObject.isNull("levelCssWebApp") ? ""
                    : jsonObject.getString("levelCssWebApp");
            expTotal = jsonObject.isNull("expTotal") ? "" : jsonObject
                    .getString("expTotal");
            achieveName = jsonObject.isNull("achieveName") ? "" : jsonObject
                    .getString("achieveName");
            small = jsonObject.isNull("small") ? "" : jsonObject
                    .getString("small");
            middle = jsonObject.isNull("middle") ? "" : jsonObject
                    .getString("middle");
            pic48 = jsonObject.isNull("_48") ? "" : jsonObject.getString("_48");
            big = jsonObject.isNull("big") ? "" : jsonObject.getString("big");
            normal = jsonObject.isNull("normal") ? "" : jsonObject
                    .getString("normal");
            thumbFileName = jsonObject.isNull("thumbFileName") ? ""
                    : jsonObject.getString("thumbFileName");
            url = jsonObject.isNull("url") ? "" : jsonObject.getString("url");
            homeUrl = jsonObject.isNull("homeUrl") ? "" : jsonObject
                    .getString("homeUrl");
            firstLogin = jsonObject.isNull("firstLogin") ? "" : jsonObject
                    .getString("firstLogin");
            nowTime = jsonObject.isNull("nowTime") ? "" : jsonObject
                    .getString("nowTime");
            correctTime = jsonObject.isNull("correctTime") ? "" : jsonObject
                    .getString("correctTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads strings in exactly the order writeToParcel writes them. Parcel data carries no field
     * names, so inserting, removing or reordering a read on one side only shifts every later
     * value: removing the email read would load the email text into nickname and push each
     * following value one field along. A null written by writeString comes back as null, not "".
     */
    public UserInfo(Parcel parcel) {
        bid = parcel.readString();
        email = parcel.readString();
        nickname = parcel.readString();
        exp = parcel.readString();
        gender = parcel.readString();
        sid = parcel.readString();
        flower = parcel.readString();
        level = parcel.readString();
        clientLasttime = parcel.readString();
        createTime = parcel.readString();
        status = parcel.readString();
        type = parcel.readString();
        bookCount = parcel.readString();
        achieve = parcel.readString();
        vip = parcel.readString();
        userText = parcel.readString();
        lasttime = parcel.readString();
        levelName = parcel.readString();
        levelCss = parcel.readString();
        levelCssWebApp = parcel.readString();
        expTotal = parcel.readString();
        achieveName = parcel.readString();
        small = parcel.readString();
        middle = parcel.readString();
        pic48 = parcel.readString();
        big = parcel.readString();
        normal = parcel.readString();
        thumbFileName = parcel.readString();
        url = parcel.readString();
        homeUrl = parcel.readString();
        firstLogin = parcel.readString();
        nowTime = parcel.readString();
        correctTime = parcel.readString();
    }

    /**
     * Android requires a public static field named CREATOR on every Parcelable; renaming it or
     * leaving it null stops the system from rebuilding UserInfo from a Parcel.
     */
    public static final Creator<UserInfo> CREATOR = new UserInfoCreator();

    /**
     * Returns 0 because only strings are written, with no file descriptors that would need the
     * CONTENTS_FILE_DESCRIPTOR flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field as a string, nulls included, in the same order the Parcel constructor
     * reads them. flags does not change what is written, since no nested Parcelable objects are
     * involved.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bid);
        dest.writeString(email);
        dest.writeString(nickname);
        dest.writeString(exp);
        dest.writeString(gender);
        dest.writeString(sid);
        dest.writeString(flower);
        dest.writeString(level);
        dest.writeString(clientLasttime);
        dest.writeString(createTime);
        dest.writeString(status);
        dest.writeString(type);
        dest.writeString(bookCount);
        dest.writeString(achieve);
        dest.writeString(vip);
        dest.writeString(userText);
        dest.writeString(lasttime);
        dest.writeString(levelName);
        dest.writeString(levelCss);
        dest.writeString(levelCssWebApp);
        dest.writeString(expTotal);
        dest.writeString(achieveName);
        dest.writeString(small);
        dest.writeString(middle);
        dest.writeString(pic48);
        dest.writeString(big);
        dest.writeString(normal);
        dest.writeString(thumbFileName);
        dest.writeString(url);
        dest.writeString(homeUrl);
        dest.writeString(firstLogin);
        dest.writeString(nowTime);
        dest.writeString(correctTime);
    }

    /**
     * Lists every field in declaration order, labelling pic48 as _48 to match the JSON key.
     */
    @Override
    public String toString() {
        return "UserInfo [bid=" + bid + ", email=" + email + ", nickname="
                + nickname + ", exp=" + exp + ", gender=" + gender + ", sid="
                + sid + ", flower=" + flower + ", level=" + level
                + ", clientLasttime=" + clientLasttime + ", createTime="
                + createTime + ", status=" + status + ", type=" + type
                + ", bookCount=" + bookCount + ", achieve=" + achieve
                + ", vip=" + vip + ", userText=" + userText + ", lasttime="
                + lasttime + ", levelName=" + levelName + ", levelCss="
                + levelCss + ", levelCssWebApp=" + levelCssWebApp
                + ", expTotal=" + expTotal + ", achieveName=" + achieveName
                + ", small=" + small + ", middle=" + middle + ", _48="
                + pic48 + ", big=" + big + ", normal=" + normal
                + ", thumbFileName=" + thumbFileName + ", url=" + url
                + ", homeUrl=" + homeUrl + ", firstLogin=" + firstLogin
                + ", nowTime=" + nowTime + ", correctTime=" + correctTime
                + "]";
    }

}
