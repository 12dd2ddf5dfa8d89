/*
 * Parcelable.Creator for YoumiPlayPauseAD; createFromParcel and newArray forward to typed helpers
 * that return YoumiPlayPauseAD objects and arrays.
 */
package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class YoumiPlayPauseADCreator
  implements Parcelable.Creator {
    YoumiPlayPauseADCreator() {
    }

    @Override
    final public Object createFromParcel(Parcel parcel) {
        return createYoumiPlayPauseAD(parcel);
    }

    @Override
    final public Object[] newArray(int size) {
        return createYoumiPlayPauseADArray(size);
    }

    final public YoumiPlayPauseAD createYoumiPlayPauseAD(Parcel parcel) {
        return new YoumiPlayPauseAD(parcel);
    }

    final public YoumiPlayPauseAD[] createYoumiPlayPauseADArray(int size) {
        // The array holds size null slots, and none are filled here.
        return new YoumiPlayPauseAD[size];
    }
}
