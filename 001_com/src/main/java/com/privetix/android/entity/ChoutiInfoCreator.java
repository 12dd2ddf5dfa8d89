package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for ChoutiInfo. The order in which fields are read is set by the
 * ChoutiInfo(Parcel) constructor.
 */
final class ChoutiInfoCreator
  implements Parcelable.Creator {
    @Override
    final public Object createFromParcel(Parcel parcel) {
        return createChoutiInfo(parcel);
    }

    @Override
    final public Object[] newArray(int size) {
        return createChoutiInfoArray(size);
    }

    final public ChoutiInfo createChoutiInfo(Parcel parcel) {
        return new ChoutiInfo(parcel);
    }

    final public ChoutiInfo[] createChoutiInfoArray(int size) {
        return new ChoutiInfo[size];
    }
}
