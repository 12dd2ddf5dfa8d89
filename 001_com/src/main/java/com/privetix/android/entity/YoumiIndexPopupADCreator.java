/*
 * Parcelable.Creator for YoumiIndexPopupAD that hands unparceling to its Parcel constructor and
 * array creation to a typed allocation of the requested size.
 */
package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class YoumiIndexPopupADCreator
  implements Parcelable.Creator {
    YoumiIndexPopupADCreator() {
    }

    @Override
    final public Object createFromParcel(Parcel parcel) {
        return createYoumiIndexPopupAD(parcel);
    }

    @Override
    final public Object[] newArray(int size) {
        return createYoumiIndexPopupADArray(size);
    }

    final public YoumiIndexPopupAD createYoumiIndexPopupAD(Parcel parcel) {
        return new YoumiIndexPopupAD(parcel);
    }

    final public YoumiIndexPopupAD[] createYoumiIndexPopupADArray(int size) {
        // Every element starts as null, and a negative size throws NegativeArraySizeException.
        return new YoumiIndexPopupAD[size];
    }
}
