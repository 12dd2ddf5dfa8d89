/*
 * Rebuilds ExchangeReturnedData objects from a Parcel by passing the parcel to that class's Parcel
 * constructor, and allocates typed arrays of it.
 */
package com.privetix.android.lib.mvp.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ExchangeReturnedDataCreator implements
		Parcelable.Creator<ExchangeReturnedData> {

	@Override
	public ExchangeReturnedData createFromParcel(Parcel source) {
		return createExchangeReturnedData(source);
	}

	@Override
	public ExchangeReturnedData[] newArray(int size) {
		return createExchangeReturnedDataArray(size);
	}

	public ExchangeReturnedData createExchangeReturnedData(Parcel source) {
		return new ExchangeReturnedData(source);
	}

	/**
	 * Every slot of the returned array is null.
	 */
	public ExchangeReturnedData[] createExchangeReturnedDataArray(int size) {
		return new ExchangeReturnedData[size];
	}

}
