/*
 * Carries a user profile received as JSON and passed between Android components through a Parcel.
 * The JSON constructor copies each key into the field of the same name, with one exception, and
 * stores "" for keys that are absent or null. The Parcel constructor and writeToParcel move the
 * same fields as a flat sequence of strings whose order is the only link between writer and
 * reader, and toString prints every field.
 */
package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User profile with all 34 values kept as strings, including numeric ones such as exp, level and
 * flower. Callers parse those themselves.
 */
public class UserInfo implements Parcelable {
	/**
	 * bid is the first field in the JSON, Parcel and toString sequences alike.
	 */
	public String bid;
	public String email;
	public String nickname;
	public String exp;
	public String gender;
	public String sid;
	public String flower;
	public String level;
	public String clientLasttime;
	public String createTime;
	public String status;
	public String type;
	public String bookCount;
	public String achieve;
	public String vip;
	public String userText;
	public String lasttime;
	public String levelName;
	public String levelCss;
	public String levelCssWebApp;
	public String expTotal;
	public String achieveName;
	public String small;
	public String middle;
	/**
	 * Filled from the JSON key "_48"; it is the only field whose key differs from its name.
	 */
	public String avatar48;
	public String big;
	public String normal;
	public String thumbFileName;
	public String url;
	public String homeUrl;
	public String firstLogin;
	public String nowTime;
	public String correctTime;
	public String hongrenFlag;
	
	/**
	 * Leaves all fields null; writeToParcel still works on such an object, because
	 * Parcel.writeString accepts null and readString gives it back as null.
	 */
	public UserInfo(){		
	}
	
	public UserInfo(JSONObject obj){
		try {			
		// Each line applies the same rule: isNull is true for a missing key as well as for a JSON
		// null, so both cases give "" and getString is only reached for keys that exist.
		this.bid = obj.isNull("bid")?"":obj.getString("bid");
		this.email = obj.isNull("email")?"":obj.getString("email");   
		this.nickname = obj.isNull("nickname")?"":obj.getString("nickname");      
		// A numeric JSON value is stored as its text form, for example 12 becomes "12".
		this.exp = obj.isNull("exp")?"":obj.getString("exp");        
		this.gender = obj.isNull("gender")?"":obj.getString("gender");          
		this.sid = obj.isNull("sid")?"":obj.getString("sid");          
		this.flower = obj.isNull("flower")?"":obj.getString("flower");         
		this.level = obj.isNull("level")?"":obj.getString("level");          
		this.clientLasttime = obj.isNull("clientLasttime")?"":obj.getString("clientLasttime"); 
		this.createTime = obj.isNull("createTime")?"":obj.getString("createTime");       
		this.status = obj.isNull("status")?"":obj.getString("status");          
		this.type = obj.isNull("type")?"":obj.getString("type");            
		this.bookCount = obj.isNull("bookCount")?"":obj.getString("bookCount");       
                                                     
		// The remaining profile keys follow; their order here does not matter because each is
		// looked up by name, unlike the order in the Parcel methods.
		this.achieve = obj.isNull("achieve")?"":obj.getString("achieve");         
		this.vip = obj.isNull("vip")?"":obj.getString("vip");             
		this.userText = obj.isNull("userText")?"":obj.getString("userText");         
		this.lasttime = obj.isNull("lasttime")?"":obj.getString("lasttime");         
		this.levelName = obj.isNull("levelName")?"":obj.getString("levelName");        
		this.levelCss = obj.isNull("levelCss")?"":obj.getString("levelCss");         
		this.levelCssWebApp = obj.isNull("levelCssWebApp")?"":obj.getString("levelCssWebApp");     
		this.expTotal = obj.isNull("expTotal")?"":obj.getString("expTotal");                                                                 
		this.achieveName = obj.isNull("achieveName")?"":obj.getString("achieveName");        
		this.small = obj.isNull("small")?"":obj.getString("small");          
		this.middle = obj.isNull("middle")?"":obj.getString("middle");               
		this.avatar48 = obj.isNull("_48")?"":obj.getString("_48");          
		this.big = obj.isNull("big")?"":obj.getString("big");                            
		this.normal = obj.isNull("normal")?"":obj.getString("normal");                   
		this.thumbFileName = obj.isNull("thumbFileName")?"":obj.getString("thumbFileName");  
		this.url = obj.isNull("url")?"":obj.getString("url");                                         
		this.homeUrl = obj.isNull("homeUrl")?"":obj.getString("homeUrl");                
		this.firstLogin = obj.isNull("firstLogin")?"":obj.getString("firstLogin");            
		this.nowTime = obj.isNull("nowTime")?"":obj.getString("nowTime");               
		this.correctTime = obj.isNull("correctTime")?"":obj.getString("correctTime");   
		this.hongrenFlag = obj.isNull("hongrenFlag")?"":obj.getString("hongrenFlag");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads 34 strings in exactly the order writeToParcel writes them. A new field needs the same
	 * position in both methods, or every later value is shifted.
	 */
	public UserInfo(Parcel in){
		// bid is read first because writeToParcel writes it first; every later read depends on
		// each earlier one having consumed exactly one string.
		this.bid = in.readString();
		this.email = in.readString();
		this.nickname = in.readString();
		this.exp = in.readString();
		this.gender = in.readString();
		this.sid = in.readString();
		this.flower = in.readString();
		this.level = in.readString();
		this.clientLasttime = in.readString();
		this.createTime = in.readString();
		this.status = in.readString();
		this.type = in.readString();
		this.bookCount = in.readString();
		this.achieve = in.readString();
		this.vip = in.readString();
		this.userText = in.readString();
		this.lasttime = in.readString();
		this.levelName = in.readString();
		this.levelCss = in.readString();
		this.levelCssWebApp = in.readString();
		this.expTotal = in.readString();
		this.achieveName = in.readString();
		this.small = in.readString();
		this.middle = in.readString();
		this.avatar48 = in.readString();
		this.big = in.readString();
		this.normal = in.readString();
		this.thumbFileName = in.readString();
		this.url = in.readString();
		this.homeUrl = in.readString();
		this.firstLogin = in.readString();
		this.nowTime = in.readString();
		this.correctTime = in.readString();
		// hongrenFlag is the last value, matching the final writeString.
		this.hongrenFlag = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the fields in the same order the Parcel constructor reads them; the flags
		// argument is not used.
		dest.writeString(this.bid);
		dest.writeString(this.email);
		dest.writeString(this.nickname);
		dest.writeString(this.exp);
		dest.writeString(this.gender);
		dest.writeString(this.sid);
		dest.writeString(this.flower);
		dest.writeString(this.level);
		dest.writeString(this.clientLasttime);
		dest.writeString(this.createTime);
		dest.writeString(this.status);
		dest.writeString(this.type);
		dest.writeString(this.bookCount);
		dest.writeString(this.achieve);
		dest.writeString(this.vip);
		dest.writeString(this.userText);
		dest.writeString(this.lasttime);
		dest.writeString(this.levelName);
		dest.writeString(this.levelCss);
		dest.writeString(this.levelCssWebApp);
		dest.writeString(this.expTotal);
		dest.writeString(this.achieveName);
		dest.writeString(this.small);
		dest.writeString(this.middle);
		// avatar48 is written between middle and big, which is also its position in the read
		// sequence.
		dest.writeString(this.avatar48);
		dest.writeString(this.big);
		dest.writeString(this.normal);
		dest.writeString(this.thumbFileName);
		dest.writeString(this.url);
		dest.writeString(this.homeUrl);
		dest.writeString(this.firstLogin);
		dest.writeString(this.nowTime);
		dest.writeString(this.correctTime);
		dest.writeString(this.hongrenFlag);
	}
	
	/**
	 * Android reads this public static CREATOR field to rebuild UserInfo objects from a Parcel.
	 */
	public static final Parcelable.Creator<UserInfo> CREATOR = new UserInfoCreator();
	
	@Override
	public String toString() {
		// Lists every field in declaration order, labelled with its JSON key name, so avatar48
		// appears as "_48".
		return "UserInfo [bid=" + bid + ", email=" + email + ", nickname="
				+ nickname + ", exp=" + exp + ", gender=" + gender + ", sid="
				+ sid + ", flower=" + flower + ", level=" + level
				+ ", clientLasttime=" + clientLasttime + ", createTime="
				+ createTime + ", status=" + status + ", type=" + type
				+ ", bookCount=" + bookCount + ", achieve=" + achieve
				+ ", vip=" + vip + ", userText=" + userText + ", lasttime="
				+ lasttime + ", levelName=" + levelName + ", levelCss="
				+ levelCss + ", levelCssWebApp=" + levelCssWebApp
				+ ", expTotal=" + expTotal + ", achieveName=" + achieveName
				+ ", small=" + small + ", middle=" + middle + ", _48="
				+ avatar48 + ", big=" + big + ", normal=" + normal
				+ ", thumbFileName=" + thumbFileName + ", url=" + url
				+ ", homeUrl=" + homeUrl + ", firstLogin=" + firstLogin
				+ ", nowTime=" + nowTime + ", correctTime=" + correctTime
				+ ", hongrenFlag=" + hongrenFlag
				+ "]";
	}
	
}
