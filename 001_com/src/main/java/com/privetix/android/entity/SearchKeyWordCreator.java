/*
 * Lets Android rebuild SearchKeyWord objects from a Parcel through SearchKeyWord's Parcel
 * constructor and create SearchKeyWord arrays of a given size; the untyped Creator methods just
 * call the typed ones.
 */
package com.privetix.android.entity;

import android.os.Parcel;

final class SearchKeyWordCreator implements
        android.os.Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newSearchKeyWordArray(size);
    }
    
    
    public SearchKeyWord fromParcel(Parcel parcel) {
        return new SearchKeyWord(parcel);
    }

    public SearchKeyWord[] newSearchKeyWordArray(int i) {
        return new SearchKeyWord[i];
    }

}
