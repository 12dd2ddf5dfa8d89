package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Recommended channel entry parsed from JSON or a Parcel. A missing url is "".
 */
public class RecommendInfo implements Parcelable {
	public String title;
	public String gameId;
	public String url;

	public RecommendInfo(JSONObject obj) {
		this.title = obj.optString("title");
		this.gameId = obj.optString("gameid");
		this.url = obj.optString("url");
	}

	/**
	 * Reads in the same order as writeToParcel. Both sides must change together.
	 */
	public RecommendInfo(Parcel in) {
		this.title = in.readString();
		this.gameId = in.readString();
		this.url = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
		dest.writeString(this.gameId);
		dest.writeString(this.url);
	}

	public static final Parcelable.Creator<RecommendInfo> CREATOR = new RecommendInfoCreator();
}
