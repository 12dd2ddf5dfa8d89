package com.privetix.android.lib.mvp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Mall item parsed from JSON or a Parcel. type "2" is a real item, any other
 * type a virtual one. price is a whole number of coins and defaults to "0".
 */
public class MerchandiseInfo implements Parcelable {
	public String id;
	public String productId;
	public String name;
	public String shortName;
	public String type;
	public String imageUrl;
	public String priceUnit;
	public String tip;
	public String flag;
	public String price;

	public MerchandiseInfo(JSONObject obj) {
		this.id = obj.optString("id");
		this.productId = obj.optString("productId");
		this.name = obj.optString("name");
		this.shortName = obj.optString("shortName");
		this.type = obj.optString("type");
		this.imageUrl = obj.optString("imageUrl");
		this.priceUnit = obj.optString("priceUnit");
		this.tip = obj.optString("tip");
		this.flag = obj.optString("flag");
		this.price = obj.optString("price", "0");
	}

	/**
	 * Reads in the same order as writeToParcel. Both sides must change together.
	 */
	public MerchandiseInfo(Parcel in) {
		this.id = in.readString();
		this.productId = in.readString();
		this.name = in.readString();
		this.shortName = in.readString();
		this.type = in.readString();
		this.imageUrl = in.readString();
		this.priceUnit = in.readString();
		this.tip = in.readString();
		this.flag = in.readString();
		this.price = in.readString();
	}

	public String getTypeName() {
		return "2".equals(type) ? "实物" : "虚拟";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.productId);
		dest.writeString(this.name);
		dest.writeString(this.shortName);
		dest.writeString(this.type);
		dest.writeString(this.imageUrl);
		dest.writeString(this.priceUnit);
		dest.writeString(this.tip);
		dest.writeString(this.flag);
		dest.writeString(this.price);
	}

	public static final Parcelable.Creator<MerchandiseInfo> CREATOR = new MerchandiseInfoCreator();
}
