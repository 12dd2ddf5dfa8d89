package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Ganhuo article passed to its detail screen in the "GanhuoInfo" extra.
 */
public class GanhuoInfo implements Parcelable {
	private String title;
	private String imageUrl;
	private String description;
	public String url;

	/**
	 * Reads in the same order as writeToParcel. Both sides must change together.
	 */
	public GanhuoInfo(Parcel in) {
		this.title = in.readString();
		this.imageUrl = in.readString();
		this.description = in.readString();
		this.url = in.readString();
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getDescription() {
		return description;
	}

	public GanhuoInfo(JSONObject obj) {
		this.title = obj.optString("title");
		this.imageUrl = obj.optString("imageUrl");
		this.description = obj.optString("description");
		this.url = obj.optString("url");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
		dest.writeString(this.imageUrl);
		dest.writeString(this.description);
		dest.writeString(this.url);
	}

	public static final Parcelable.Creator<GanhuoInfo> CREATOR = new GanhuoInfoCreator();
}
