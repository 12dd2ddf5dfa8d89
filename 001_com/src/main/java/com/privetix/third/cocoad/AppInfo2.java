package com.privetix.third.cocoad;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * A downloaded app as the service lists it to the client: its file and the ad it came from.
 */
public class AppInfo2 implements Parcelable {

	private String fileName;

	private String adInfo;

	public AppInfo2() {
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setAdInfo(String adInfo) {
		this.adInfo = adInfo;
	}

	/** The file's name without its folder. */
	public String getApkName() {
		return fileName == null ? null : new File(fileName).getName();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(fileName);
		dest.writeString(adInfo);
	}

	public static final Parcelable.Creator<AppInfo2> CREATOR = new Parcelable.Creator<AppInfo2>() {
		@Override
		public AppInfo2 createFromParcel(Parcel in) {
			AppInfo2 info = new AppInfo2();
			info.fileName = in.readString();
			info.adInfo = in.readString();
			return info;
		}

		@Override
		public AppInfo2[] newArray(int size) {
			return new AppInfo2[size];
		}
	};
}
