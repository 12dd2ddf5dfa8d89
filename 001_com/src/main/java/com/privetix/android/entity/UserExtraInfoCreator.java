/*
 * Lets Android rebuild UserExtraInfo objects from a Parcel through UserExtraInfo's Parcel
 * constructor and create UserExtraInfo arrays of a given size; the untyped Creator methods just
 * call the typed ones.
 */
package com.privetix.android.entity;

import android.os.Parcel;

final class UserExtraInfoCreator implements
        android.os.Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newUserExtraInfoArray(size);
    }
    
    
    public UserExtraInfo fromParcel(Parcel parcel) {
        return new UserExtraInfo(parcel);
    }

    public UserExtraInfo[] newUserExtraInfoArray(int i) {
        return new UserExtraInfo[i];
    }

}
