package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Union ad switch parsed from JSON or a Parcel. status "1" turns the ad on.
 */
public class YoumiPlayPauseAD implements Parcelable {
	public String status;

	public YoumiPlayPauseAD(JSONObject obj) {
		this.status = obj.optString("status");
	}

	/**
	 * Reads in the same order as writeToParcel. Both sides must change together.
	 */
	public YoumiPlayPauseAD(Parcel in) {
		this.status = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.status);
	}

	public static final Parcelable.Creator<YoumiPlayPauseAD> CREATOR = new YoumiPlayPauseADCreator();
}
