package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Hero entry passed to HeroActivity in the "HeroInfo" extra.
 */
public class HeroInfo implements Parcelable {
	public String name;
	public String title;
	public String url;
	public String picUrl;

	public HeroInfo(JSONObject obj) {
		this.name = obj.optString("name");
		this.title = obj.optString("title");
		this.url = obj.optString("url");
		this.picUrl = obj.optString("picUrl");
	}

	/**
	 * Reads in the same order as writeToParcel. Both sides must change together.
	 */
	public HeroInfo(Parcel in) {
		this.name = in.readString();
		this.title = in.readString();
		this.url = in.readString();
		this.picUrl = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.title);
		dest.writeString(this.url);
		dest.writeString(this.picUrl);
	}

	public static final Parcelable.Creator<HeroInfo> CREATOR = new HeroInfoCreator();
}
