package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for HeroInfo. The order in which fields are read is set by the
 * HeroInfo(Parcel) constructor.
 */
final class HeroInfoCreator
  implements Parcelable.Creator {
    @Override
    final public Object createFromParcel(Parcel parcel) {
        return createHeroInfo(parcel);
    }

    @Override
    final public Object[] newArray(int size) {
        return createHeroInfoArray(size);
    }

    final public HeroInfo createHeroInfo(Parcel parcel) {
        return new HeroInfo(parcel);
    }

    final public HeroInfo[] createHeroInfoArray(int size) {
        return new HeroInfo[size];
    }
}
