/*
 * Parcelable.Creator for VideoInfo: createFromParcel builds an instance through VideoInfo(Parcel),
 * and newArray returns an array of nulls.
 */
package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoInfoCreator
  implements Parcelable.Creator {
    @Override
    final public Object createFromParcel(Parcel parcel) {
        return createVideoInfo(parcel);
    }

    @Override
    final public Object[] newArray(int size) {
        return createVideoInfoArray(size);
    }

    final public VideoInfo createVideoInfo(Parcel parcel) {
        // VideoInfo(Parcel) consumes the parcel from its current read position.
        return new VideoInfo(parcel);
    }

    final public VideoInfo[] createVideoInfoArray(int size) {
        return new VideoInfo[size];
    }
}
