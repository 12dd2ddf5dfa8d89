/*
 * Describes one exchange record, built from JSON or a Parcel and written back to a Parcel as nine
 * strings in a fixed order. The JSON constructor derives valid from the two key fields, and
 * getExpireText turns the expire timestamp into remaining hours, or days for one app id.
 */
package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.privetix.android.base.PrivetixApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeHistoryInfo implements Parcelable {
	/**
	 * time, tip and url start as "null_test" and canClick as "1"; the JSON constructor replaces
	 * each of them, using "" for missing keys.
	 */
	public String time = "null_test";
	public String keyPass;
	public String name;
	public String keyNum;
	public String id;
	
	public int valid = 0;
	public String tip = "null_test";
	public String url = "null_test";
	public int state = 0;
    public String expire;
    public String canClick = "1";

	public ExchangeHistoryInfo(){
		super();
	}	

	public ExchangeHistoryInfo(Parcel in) {
		this.time = in.readString();
		this.keyPass = in.readString();
		this.name = in.readString();
		this.keyNum = in.readString();
		this.id = in.readString();
		this.tip = in.readString();
		this.url = in.readString();
        this.expire = in.readString();
        this.canClick = in.readString();
	}

	public ExchangeHistoryInfo(JSONObject obj) {
		try {
			this.time = obj.isNull("time") ? "" : obj.getString("time");
			this.keyPass = obj.isNull("key_pass") ? "" : obj.getString("key_pass");			
			this.name = obj.isNull("name") ? "" : obj.getString("name");			
			this.keyNum = obj.isNull("key_num") ? "" : obj.getString("key_num");			
			this.id = obj.isNull("id") ? "" : obj.getString("id");
			this.tip = obj.isNull("tip") ? "" : obj.getString("tip");
			this.url = obj.isNull("url") ? "" : obj.getString("url");
            this.expire = obj.isNull("expire") ? "" : obj.getString("expire");
            this.canClick = obj.isNull("canClick") ? "" : obj.getString("canClick");
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // valid is 1 only when keyNum and keyPass are both non-null and non-empty; for example
        // key_num "A1" with key_pass "" gives 0.
        if(keyNum != null && keyPass != null && !"".equals(keyNum) && !"".equals(keyPass))
		    this.valid = 1;// Key Number And Key Pass is available
        else
            this.valid = 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.time);
		dest.writeString(this.keyPass);
		dest.writeString(this.name);
		dest.writeString(this.keyNum);
		dest.writeString(this.id);
		dest.writeString(this.tip);
		dest.writeString(this.url);
        dest.writeString(this.expire);
        dest.writeString(this.canClick);
	}

	public static final Parcelable.Creator<ExchangeHistoryInfo> CREATOR = new ExchangeHistoryInfoCreator();

    public String getExpireText(){
        String text = "72";
        try {
            // expire is taken as seconds, scaled to milliseconds, and the time left is truncated
            // to whole hours; 90000 s ahead gives 25, and with APP_ID "16" that becomes 25 / 24 =
            // 1.
            long _e = ((Long.valueOf(this.expire) * 1000) - System.currentTimeMillis()) / 1000 / 60 / 60;
            text = "16".equals(PrivetixApplication.APP_ID)?""+_e/24:""+_e;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            text = "72";
        }
        return text;
    }
}
