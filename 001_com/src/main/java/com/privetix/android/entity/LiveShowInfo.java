package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Live show passed to the live show screens in the "LiveShowInfo" extra.
 */
public class LiveShowInfo implements Parcelable {
	public LiveShowInfo(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Parcelable.Creator<LiveShowInfo> CREATOR = new LiveShowInfoCreator();
}
