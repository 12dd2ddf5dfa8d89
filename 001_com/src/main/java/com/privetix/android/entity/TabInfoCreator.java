package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for TabInfo. The order in which fields are read is set by the
 * TabInfo(Parcel) constructor.
 */
final class TabInfoCreator
  implements Parcelable.Creator {
    @Override
    final public Object createFromParcel(Parcel parcel) {
        return createTabInfo(parcel);
    }

    @Override
    final public Object[] newArray(int size) {
        return createTabInfoArray(size);
    }

    final public TabInfo createTabInfo(Parcel parcel) {
        return new TabInfo(parcel);
    }

    final public TabInfo[] createTabInfoArray(int size) {
        return new TabInfo[size];
    }
}
