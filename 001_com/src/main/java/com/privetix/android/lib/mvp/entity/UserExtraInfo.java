package com.privetix.android.lib.mvp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Extra numbers of the logged-in user parsed from JSON or a Parcel. point is the
 * coin balance and uncollectedPoint the coins not yet collected; both default to "0".
 */
public class UserExtraInfo implements Parcelable {
	public String avatarUrl;
	public String point;
	public String uncollectedPoint;

	public UserExtraInfo(JSONObject obj) {
		this.avatarUrl = obj.optString("avatarUrl");
		this.point = obj.optString("point", "0");
		this.uncollectedPoint = obj.optString("uncollectedPoint", "0");
	}

	/**
	 * Reads in the same order as writeToParcel. Both sides must change together.
	 */
	public UserExtraInfo(Parcel in) {
		this.avatarUrl = in.readString();
		this.point = in.readString();
		this.uncollectedPoint = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.avatarUrl);
		dest.writeString(this.point);
		dest.writeString(this.uncollectedPoint);
	}

	public static final Parcelable.Creator<UserExtraInfo> CREATOR = new UserExtraInfoCreator();
}
