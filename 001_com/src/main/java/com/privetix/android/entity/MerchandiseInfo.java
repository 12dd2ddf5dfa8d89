/*
 * Holds one shop item as string fields that can be filled from a JSON object or rebuilt from a
 * Parcel. fillFromJson copies each key that is present and non-null, and the JSON constructor
 * delegates to it. writeToParcel writes the seven fields in the same order that the Parcel
 * constructor reads them back. CREATOR is the hook Android uses to rebuild instances from a
 * parcel.
 */
package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 红点商城商品信息
 */
 
public class MerchandiseInfo implements Parcelable {	
	String id = null;    //商品id
	String type = null;	 //商品类型
	String name = null;  //商品名称
	String points = null; //红点
	String pic = null;   //图片url
	String description = null; //描述
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPoints() {
		return points;
	}
	public void setPoints(String points) {
		this.points = points;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * sid travels with the other fields: it is read from JSON under "sid" and is the last value
	 * written to and read from the parcel.
	 */
	String sid; 
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	/**
	 * A null json leaves the object unchanged. isNull is true both for a missing key and for a
	 * JSON null, so either one keeps the field's current value. optString turns non-string values
	 * into text: {"points":100} sets points to "100".
	 */
	public void fillFromJson(JSONObject json) {
		if(json != null) {
			if(!json.isNull("id"))
				this.setId(json.optString("id"));
			if(!json.isNull("type"))
				this.setType(json.optString("type"));	
			if(!json.isNull("name"))
				this.setName(json.optString("name"));
			if(!json.isNull("points"))
				this.setPoints(json.optString("points"));
			if(!json.isNull("pic"))
				this.setPic(json.optString("pic"));
			if(!json.isNull("description"))
				this.setDescription(json.optString("description"));	
			if(!json.isNull("sid"))
				this.setSid(json.optString("sid"));	
		}
	}
	
	 public MerchandiseInfo()
	    {
	    }
	    
	    /**
	     * The read order must match writeToParcel exactly: id, type, name, points, pic,
	     * description, sid. Reordering either side shifts every field.
	     */
	    public MerchandiseInfo(Parcel parcel)
	    {
	        id        = parcel.readString();
	        type      = parcel.readString();
	        name  = parcel.readString();
	        points  = parcel.readString();
	        pic     = parcel.readString();
	        description    = parcel.readString();
	        sid     = parcel.readString();
	    }
	    
	    /**
	     * All fields start as null, so after this constructor any key that is absent from json
	     * stays null.
	     */
	    public MerchandiseInfo(JSONObject json)
	    {	
	    	fillFromJson(json);
	    }

	    
	    public static final Parcelable.Creator<MerchandiseInfo> CREATOR = new MerchandiseInfoCreator();

	 /**
	  * Returns the raw description unchanged; no formatting is applied.
	  */
	 public String getDisplayDescription(){
	    	return getDescription();
	    }

	@Override
		public int describeContents() {
			// Zero means the parcel contains no file descriptors, which holds because only strings
			// are written.
			return 0;
		}
	    
	  @Override
	    public void writeToParcel(Parcel dest, int flags)
	    {
	          dest.writeString(id);
	          dest.writeString(type);
	          dest.writeString(name);
	          dest.writeString(points);
	          dest.writeString(pic);
	          dest.writeString(description);
	          dest.writeString(sid);
	    }	
}
