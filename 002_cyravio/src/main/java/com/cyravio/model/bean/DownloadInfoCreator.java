package com.cyravio.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a DownloadInfoEntity from the Intent that carried it.
 */
class DownloadInfoCreator implements Parcelable.Creator<DownloadInfoEntity> {

	@Override
	public DownloadInfoEntity createFromParcel(Parcel in) {
		return new DownloadInfoEntity(in);
	}

	@Override
	public DownloadInfoEntity[] newArray(int size) {
		return new DownloadInfoEntity[size];
	}
}
