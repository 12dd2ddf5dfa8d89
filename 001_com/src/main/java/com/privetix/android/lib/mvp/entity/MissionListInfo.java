/*
 * Holds one mission entry as nine strings, built positionally or from a JSON object whose keys
 * match the field names. The values are exposed through getters and setters, and toString lists
 * every field.
 */
package com.privetix.android.lib.mvp.entity;

import org.json.JSONObject;

public class MissionListInfo {
	private String id;
	private String status;
	private String title;
	private String desc;
	private String date;
	private String point;
	private String pointName;
	private String appId;
	private String appName;

    /**
     * Stores each argument unchanged, nulls included; all nine are positional strings, so the call
     * order must match the parameter list exactly.
     */
    public MissionListInfo(String id, String status, String title, String desc,
                           String date, String point, String pointName, String appId,
                           String appName) {
        super();
        this.id = id;
        this.status = status;
        this.title = title;
        this.desc = desc;
        this.date = date;
        this.point = point;
        this.pointName = pointName;
        this.appId = appId;
        this.appName = appName;
    }

    /**
     * Reads the keys in declaration order inside one try block. getString throws JSONException on
     * the first missing key, the stack trace is printed, and every later field stays null: for
     * input without desc, id, status and title are set while desc, date, point, pointName, appId
     * and appName remain null. The caller gets no exception, so null fields are the only sign of
     * partial data. A null jsonObject likewise ends in the catch, with every field null.
     */
    public MissionListInfo(JSONObject jsonObject) {
		try {
			id = jsonObject.getString("id") == null? "": jsonObject.getString("id");
			status = jsonObject.getString("status") == null? "": jsonObject.getString("status");
			title = jsonObject.getString("title") == null? "": jsonObject.getString("title");
			desc = jsonObject.getString("desc") == null? "": jsonObject.getString("desc");
			date = jsonObject.getString("date") == null? "": jsonObject.getString("date");
            point = jsonObject.getString("point") == null? "": jsonObject.getString("point");
			pointName = jsonObject.getString("pointName") == null? "": jsonObject.getString("pointName");
			appId = jsonObject.getString("appId") == null? "": jsonObject.getString("appId");
			appName = jsonObject.getString("appName") == null? "" : jsonObject.getString("appName");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    //Gettings and Settings
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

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

    /**
     * A null field prints as the text null.
     */
    @Override
    public String toString() {
        return "MissionListInfo [id=" + id + ", status=" + status + ", title="
                + title + ", desc=" + desc + ", date=" + date + ", point="
                + point + ", pointName=" + pointName + ", appId=" + appId
                + ", appName=" + appName + "]";
    }
}
