package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Live show passed to the live show screens in the "LiveShowInfo" extra: its id (its comments are
 * kept under it), its title and the address of its stream.
 */
public class LiveShowInfo implements Parcelable {
	public String id;
	public String title;
	public String url;

	public LiveShowInfo(Parcel in) {
		this.id = in.readString();
		this.title = in.readString();
		this.url = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.title);
		dest.writeString(this.url);
	}

	public static final Parcelable.Creator<LiveShowInfo> CREATOR = new LiveShowInfoCreator();
}
