package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for GanhuoInfo. The order in which fields are read is set by the
 * GanhuoInfo(Parcel) constructor.
 */
final class GanhuoInfoCreator
  implements Parcelable.Creator {
    @Override
    final public Object createFromParcel(Parcel parcel) {
        return createGanhuoInfo(parcel);
    }

    @Override
    final public Object[] newArray(int size) {
        return createGanhuoInfoArray(size);
    }

    final public GanhuoInfo createGanhuoInfo(Parcel parcel) {
        return new GanhuoInfo(parcel);
    }

    final public GanhuoInfo[] createGanhuoInfoArray(int size) {
        return new GanhuoInfo[size];
    }
}
