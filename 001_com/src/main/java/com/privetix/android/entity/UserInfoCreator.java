/*
 * Parcelable.Creator that rebuilds UserInfo objects from a Parcel through UserInfo(Parcel) and
 * allocates UserInfo arrays.
 */
package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class UserInfoCreator implements Parcelable.Creator {
    UserInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return createUserInfo(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return createUserInfoArray(i);
    }

    /**
     * The typed helpers give callers UserInfo results, since the raw Creator interface returns
     * Object.
     */
    public final UserInfo[] createUserInfoArray(int i) {
        return new UserInfo[i];
    }

    public final UserInfo createUserInfo(Parcel parcel) {
        return new UserInfo(parcel);
    }
}
