package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for MerchandiseInfo. The order in which fields are read is set by the
 * MerchandiseInfo(Parcel) constructor.
 */
final class MerchandiseInfoCreator
  implements Parcelable.Creator {
    @Override
    final public Object createFromParcel(Parcel parcel) {
        return createMerchandiseInfo(parcel);
    }

    @Override
    final public Object[] newArray(int size) {
        return createMerchandiseInfoArray(size);
    }

    final public MerchandiseInfo createMerchandiseInfo(Parcel parcel) {
        return new MerchandiseInfo(parcel);
    }

    final public MerchandiseInfo[] createMerchandiseInfoArray(int size) {
        return new MerchandiseInfo[size];
    }
}
