package com.privetix.android.lib.mvp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Answer to an exchange order, parsed from JSON or a Parcel. code "0" means success;
 * type then tells which dialog shows it (1 plain, 2 message, 3 prompt/display/action texts).
 */
public class ExchangeReturnedData implements Parcelable {
	public String code;
	public String type;
	public String name;
	public String message;
	public String promptText;
	public String displayText;
	public String actionText;

	public ExchangeReturnedData(JSONObject obj) {
		this.code = obj.optString("code");
		this.type = obj.optString("type");
		this.name = obj.optString("name");
		this.message = obj.optString("message");
		this.promptText = obj.optString("promptText");
		this.displayText = obj.optString("displayText");
		this.actionText = obj.optString("actionText");
	}

	/**
	 * Reads in the same order as writeToParcel. Both sides must change together.
	 */
	public ExchangeReturnedData(Parcel in) {
		this.code = in.readString();
		this.type = in.readString();
		this.name = in.readString();
		this.message = in.readString();
		this.promptText = in.readString();
		this.displayText = in.readString();
		this.actionText = in.readString();
	}

	public String getMessage() {
		return message;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.code);
		dest.writeString(this.type);
		dest.writeString(this.name);
		dest.writeString(this.message);
		dest.writeString(this.promptText);
		dest.writeString(this.displayText);
		dest.writeString(this.actionText);
	}

	public static final Parcelable.Creator<ExchangeReturnedData> CREATOR = new ExchangeReturnedDataCreator();
}
