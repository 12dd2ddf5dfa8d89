/*
 * Lets Android rebuild RecommendInfo objects from a Parcel through RecommendInfo's Parcel
 * constructor and create RecommendInfo arrays of a given size; the untyped Creator methods just
 * call the typed ones.
 */
package com.privetix.android.entity;

import android.os.Parcel;

final class RecommendInfoCreator implements
        android.os.Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newRecommendInfoArray(size);
    }
    
    
    public RecommendInfo fromParcel(Parcel parcel) {
        return new RecommendInfo(parcel);
    }

    public RecommendInfo[] newRecommendInfoArray(int i) {
        return new RecommendInfo[i];
    }

}
