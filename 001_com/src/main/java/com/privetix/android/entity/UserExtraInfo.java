package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Extra numbers of the logged-in user parsed from JSON or a Parcel. coinBalance is read
 * from "point" and is "0" when the key is missing.
 */
public class UserExtraInfo implements Parcelable {
	public String coinBalance;
	public String avatarUrl;

	public UserExtraInfo(JSONObject obj) {
		this.coinBalance = obj.optString("point", "0");
		this.avatarUrl = obj.optString("avatarUrl");
	}

	/**
	 * Reads in the same order as writeToParcel. Both sides must change together.
	 */
	public UserExtraInfo(Parcel in) {
		this.coinBalance = in.readString();
		this.avatarUrl = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.coinBalance);
		dest.writeString(this.avatarUrl);
	}

	public static final Parcelable.Creator<UserExtraInfo> CREATOR = new UserExtraInfoCreator();
}
