/*
 * Rebuilds UserExtraInfo objects from a Parcel for Android's Parcelable mechanism:
 * createFromParcel hands the parcel to the UserExtraInfo(Parcel) constructor, and newArray returns
 * a typed UserExtraInfo array of the requested size.
 */
package com.privetix.android.lib.mvp.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class UserExtraInfoCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return this.createUserExtraInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return this.createUserExtraInfoArray(size);
	}

	public UserExtraInfo createUserExtraInfo(Parcel source) {
		return new UserExtraInfo(source);
	}

	public UserExtraInfo[] createUserExtraInfoArray(int size) {
		return new UserExtraInfo[size];
	}
}
