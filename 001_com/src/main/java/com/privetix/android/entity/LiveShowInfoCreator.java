package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for LiveShowInfo. The order in which fields are read is set by the
 * LiveShowInfo(Parcel) constructor.
 */
final class LiveShowInfoCreator
  implements Parcelable.Creator {
    @Override
    final public Object createFromParcel(Parcel parcel) {
        return createLiveShowInfo(parcel);
    }

    @Override
    final public Object[] newArray(int size) {
        return createLiveShowInfoArray(size);
    }

    final public LiveShowInfo createLiveShowInfo(Parcel parcel) {
        return new LiveShowInfo(parcel);
    }

    final public LiveShowInfo[] createLiveShowInfoArray(int size) {
        return new LiveShowInfo[size];
    }
}
