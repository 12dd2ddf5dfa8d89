/*
 * Holds five string values parsed from a JSON object and moves them through a Parcel in a fixed
 * order: android, name, alias, param, xifenAndroid.
 */
package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnevio.v4.ad.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class YoumiIndexPopupAD implements Parcelable{
	public String android;
	public String name;
	public String alias;
	public String param;
	public String xifenAndroid;
	
	public YoumiIndexPopupAD(){		
	}
	
	public YoumiIndexPopupAD(JSONObject obj){
		try {			
			// The whole incoming object is handed to Logger.info under a fixed tag before any
			// field is read, so that call happens even when parsing later fails.
			Logger.info("youmiyoumiyoumi", "obj == "+obj);
		// Absent or JSON-null keys give ""; a throwing getString leaves the later fields null.
		this.android = obj.isNull("android")?"":obj.getString("android");
		this.name = obj.isNull("name")?"":obj.getString("name");   
		this.alias = obj.isNull("alias")?"":obj.getString("alias");      
		this.param = obj.isNull("param")?"":obj.getString("param");        
		this.xifenAndroid = obj.isNull("xifenAndroid")?"":obj.getString("xifenAndroid");          
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Must read in the same order writeToParcel writes, or every later value lands in the wrong
	 * field.
	 */
	public YoumiIndexPopupAD(Parcel in){
		this.android = in.readString();
		this.name = in.readString();
		this.alias = in.readString();
		this.param = in.readString();
		this.xifenAndroid = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.android);
		dest.writeString(this.name);
		dest.writeString(this.alias);
		dest.writeString(this.param);
		dest.writeString(this.xifenAndroid);
	}
	
	public static final Parcelable.Creator<YoumiIndexPopupAD> CREATOR = new YoumiIndexPopupADCreator();
	
}
