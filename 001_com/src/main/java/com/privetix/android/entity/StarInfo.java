package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Star entry parsed from JSON or a Parcel.
 */
public class StarInfo implements Parcelable {
	private String id;
	private String name;
	private String url;
	/** Whether the signed-in user follows this star; set from the server's idol list. */
	public boolean isIdol;

	public StarInfo(JSONObject obj) {
		this.id = obj.optString("id");
		this.name = obj.optString("name");
		this.url = obj.optString("url");
	}

	/**
	 * Reads in the same order as writeToParcel. Both sides must change together.
	 */
	public StarInfo(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
		this.url = in.readString();
		this.isIdol = in.readByte() != 0;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.url);
		dest.writeByte((byte) (this.isIdol ? 1 : 0));
	}

	public static final Parcelable.Creator<StarInfo> CREATOR = new StarInfoCreator();
}
