/*
 * Holds a tab's five string fields, parsed from JSON or read from a Parcel and written back in the
 * same order, so the object can travel between Android components.
 */
package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class TabInfo implements Parcelable {
	public String id;
	public String name;
	public String type;
	public String url;
	public String pic;
	
	/**
	 * Leaves every field null; callers fill them directly.
	 */
	public TabInfo(){		
	}
	
	public TabInfo(JSONObject obj){
		try {
		// Missing or JSON-null keys become ""; if a getString call throws, the later fields stay
		// null.
		this.id=obj.isNull("id")?"":obj.getString("id");
		this.name=obj.isNull("name")?"":obj.getString("name");
		this.type=obj.isNull("type")?"":obj.getString("type");
		this.url=obj.isNull("url")?"":obj.getString("url");
		this.pic=obj.isNull("pic")?"":obj.getString("pic");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads id, name, type, url and pic in the order writeToParcel writes them.
	 */
	public TabInfo(Parcel in){
		this.id = in.readString();
		this.name = in.readString();
		this.type = in.readString();
		this.url = in.readString();
		this.pic = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.type);
		dest.writeString(this.url);
		dest.writeString(this.pic);
	}
	
	public static final Parcelable.Creator<TabInfo> CREATOR = new TabInfoCreator();
	
	@Override
	public String toString() {
		return "TabInfo [id=" + id + ", name=" + name + ", type=" + type
				+ ", url=" + url + ", pic=" + pic + "]";
	}	
}
