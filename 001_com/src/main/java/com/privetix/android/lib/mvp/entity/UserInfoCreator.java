/*
 * Rebuilds UserInfo objects from a Parcel: createFromParcel passes the parcel to the
 * UserInfo(Parcel) constructor, and newArray allocates a UserInfo array of the given size with
 * null slots.
 */
package com.privetix.android.lib.mvp.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class UserInfoCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return this.createUserInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return this.createUserInfoArray(size);
	}

	public UserInfo[] createUserInfoArray(int size) {
		return new UserInfo[size];
	}

	public UserInfo createUserInfo(Parcel source) {
		return new UserInfo(source);
	}
}
