/*
 * Lets Android rebuild StarInfo objects from a Parcel through StarInfo's Parcel constructor and
 * create StarInfo arrays of a given size; the untyped Creator methods just call the typed ones.
 */
package com.privetix.android.entity;

import android.os.Parcel;

final class StarInfoCreator implements
        android.os.Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newStarInfoArray(size);
    }
    
    
    public StarInfo fromParcel(Parcel parcel) {
        return new StarInfo(parcel);
    }

    public StarInfo[] newStarInfoArray(int i) {
        return new StarInfo[i];
    }

}
