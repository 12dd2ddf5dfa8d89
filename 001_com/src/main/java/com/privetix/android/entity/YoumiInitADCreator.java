/*
 * Parcelable.Creator for YoumiInitAD whose Object-returning interface methods forward to typed
 * helpers that call YoumiInitAD(Parcel) or allocate a typed array.
 */
package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class YoumiInitADCreator
  implements Parcelable.Creator {
    YoumiInitADCreator() {
    }

    final public YoumiInitAD createYoumiInitAD(Parcel parcel) {
        // Each call returns a new instance read from the parcel's current position.
        return new YoumiInitAD(parcel);
    }

    @Override
    final public Object createFromParcel(Parcel parcel) {
        return createYoumiInitAD(parcel);
    }

    @Override
    final public Object[] newArray(int size) {
        return createYoumiInitADArray(size);
    }

    final public YoumiInitAD[] createYoumiInitADArray(int size) {
        return new YoumiInitAD[size];
    }
}
