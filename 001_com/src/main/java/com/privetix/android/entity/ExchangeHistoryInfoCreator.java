package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for ExchangeHistoryInfo. The order in which fields are read is set by the
 * ExchangeHistoryInfo(Parcel) constructor.
 */
final class ExchangeHistoryInfoCreator
  implements Parcelable.Creator {
    @Override
    final public Object createFromParcel(Parcel parcel) {
        return createExchangeHistoryInfo(parcel);
    }

    @Override
    final public Object[] newArray(int size) {
        return createExchangeHistoryInfoArray(size);
    }

    final public ExchangeHistoryInfo createExchangeHistoryInfo(Parcel parcel) {
        return new ExchangeHistoryInfo(parcel);
    }

    final public ExchangeHistoryInfo[] createExchangeHistoryInfoArray(int size) {
        return new ExchangeHistoryInfo[size];
    }
}
