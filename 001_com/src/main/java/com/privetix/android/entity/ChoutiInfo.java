/*
 * Holds one entry of ten string fields, filled either from a JSON object or from a Parcel, and
 * written back to a Parcel so instances can pass between Android components. The JSON constructor
 * maps lowercase keys such as "urlandroid" and "packname" onto camel-case fields, and turns absent
 * or null keys into empty strings. The Parcel constructor and writeToParcel must list the fields
 * in the same order, because a Parcel stores values by position, not by name.
 */
package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoutiInfo implements Parcelable {
    public String id;

    public String pic;

    public String name;

    public String type;

    public String url;

    /**
     * url used on android
     */
    public String urlAndroid;

    /**
     * pack name of apk
     */
    public String packName;

    public String platform;

    public String status;

    public String js;

    public ChoutiInfo(){

    }
    public ChoutiInfo(JSONObject obj) {
        try {
            // A key that is missing or holds JSON null yields "", so a fully parsed object has no
            // null fields; if a getString call throws, the fields after it stay null and only a
            // stack trace is printed.
            this.id = obj.isNull("id") ? "" : obj.getString("id");
            this.pic = obj.isNull("pic") ? "" : obj.getString("pic");
            this.name = obj.isNull("name") ? "" : obj.getString("name");
            this.type = obj.isNull("type") ? "" : obj.getString("type");
            this.url = obj.isNull("url") ? "" : obj.getString("url");
            this.urlAndroid = obj.isNull("urlandroid") ? "" : obj.getString("urlandroid");
            this.packName = obj.isNull("packname") ? "" : obj.getString("packname");
            this.platform = obj.isNull("platform") ? "" : obj.getString("platform");
            this.status = obj.isNull("status") ? "" : obj.getString("status");
            this.js = obj.isNull("js") ? "" : obj.getString("js");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the ten values in the order writeToParcel writes them, id first and js last.
     */
    public ChoutiInfo(Parcel in) {
        this.id = in.readString();
        this.pic = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.url = in.readString();
        this.urlAndroid = in.readString();
        this.packName = in.readString();
        this.platform = in.readString();
        this.status = in.readString();
        this.js = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.pic);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeString(this.urlAndroid);
        dest.writeString(this.packName);
        dest.writeString(this.platform);
        dest.writeString(this.status);
        dest.writeString(this.js);
    }

    public static final Parcelable.Creator<ChoutiInfo> CREATOR = new ChoutiInfoCreator();

    @Override
    public String toString() {
        return "ChoutiInfo [id=" + id + ", pic=" + pic + ", name=" + name + ", type=" + type + ", url=" + url + ", js=" + js
                + ", urlandroid=" + urlAndroid + ", packname=" + packName + ", platform=" + platform + ", status=" + status
                + "]";
    }


}
