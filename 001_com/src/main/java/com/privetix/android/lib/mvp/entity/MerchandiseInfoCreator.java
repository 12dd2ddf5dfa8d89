/*
 * Rebuilds MerchandiseInfo objects from a Parcel by handing the parcel to that class's Parcel
 * constructor, and allocates typed arrays of it.
 */
package com.privetix.android.lib.mvp.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class MerchandiseInfoCreator implements Parcelable.Creator<MerchandiseInfo> {

	@Override
	public MerchandiseInfo createFromParcel(Parcel source) {
		return createMerchandiseInfo(source);
	}

	@Override
	public MerchandiseInfo[] newArray(int size) {
		return createMerchandiseInfoArray(size);
	}

	/**
	 * Every slot of the returned array is null.
	 */
	public MerchandiseInfo[] createMerchandiseInfoArray(int size) {
		return new MerchandiseInfo[size];
	}

	public MerchandiseInfo createMerchandiseInfo(Parcel source) {
		return new MerchandiseInfo(source);
	}

}
