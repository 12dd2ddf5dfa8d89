/*
 * Describes one video with 31 string fields, parsed from a JSON object or restored from a Parcel
 * and written back to one. Most fields take the JSON key of the same name and "" when it is
 * absent, but a few use other keys or other defaults, so a parsed object has no nulls unless a
 * getString call throws. The two Parcel methods share a fixed field order, and toString prints
 * only part of the fields.
 */
package com.privetix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfo implements Parcelable {
	/**
	 * id opens both the JSON mapping and the Parcel sequence.
	 */
	public String id;
	public String bid;
	public String title;
	public String big;
	public String nickname;
	public String click;
	public String flower;
	public String flv;
	public String game;
	public String gameId;
	public String gameUrl;
	/**
	 * tag is filled from the JSON key "class" and printed under the name tag.
	 */
	public String tag;
	public String totalTime;
	public String fansCount;
	public String adwords;
	public String quality;
	public String saveTime;
	public String infoFile;
	public String userPic;
	public String url;
	public String letvVu;
	public String reward;
	public String zhanwai;
	public String cmsid;
	public String pic;
	public String sort;
	public String zwtype;
	public String uservideo;
	public String flag;
	public String introduction;
	public String adUrl;
	
	/**
	 * Leaves every field null, including those that the JSON constructor would default to "0" or
	 * to a URL.
	 */
	public VideoInfo(){
	}

	public VideoInfo(JSONObject obj){
		try {
			this.id=obj.isNull("id")?"":obj.getString("id");
			this.bid=obj.isNull("bid")?"":obj.getString("bid");
			this.title=obj.isNull("title")?"":obj.getString("title");
			this.big=obj.isNull("big")?"":obj.getString("big");
			this.nickname=obj.isNull("nickname")?"":obj.getString("nickname");
			// click, flower, fansCount and adwords default to "0" instead of "", so a missing key
			// still yields a numeric string.
			this.click=obj.isNull("click")?"0":obj.getString("click");
			this.flower=obj.isNull("flower")?"0":obj.getString("flower");
			this.flv=obj.isNull("flv")?"":obj.getString("flv");
			this.game=obj.isNull("game")?"":obj.getString("game");
			// The key is lowercase "gameid", unlike gameUrl on the next line.
			this.gameId=obj.isNull("gameid")?"":obj.getString("gameid");
			this.gameUrl=obj.isNull("gameUrl")?"":obj.getString("gameUrl");
			this.tag=obj.isNull("class")?"":obj.getString("class");			
			this.totalTime=obj.isNull("totalTime")?"":obj.getString("totalTime");
			this.fansCount=obj.isNull("fansCount")?"0":obj.getString("fansCount");
			this.adwords=obj.isNull("adwords")?"0":obj.getString("adwords");
			this.quality=obj.isNull("quality")?"":obj.getString("quality");
			this.saveTime=obj.isNull("saveTime")?"":obj.getString("saveTime");
			this.infoFile=obj.isNull("infoFile")?"":obj.getString("infoFile");
			this.userPic=obj.isNull("userPic")?"":obj.getString("userPic");
			this.url=obj.isNull("url")?"":obj.getString("url");
			// A missing letv_vu falls back to a fixed site URL rather than "".
			this.letvVu=obj.isNull("letv_vu")?"http://www.videoportal.example":obj.getString("letv_vu");
			this.reward=obj.isNull("reward")?"":obj.getString("reward");
			this.zhanwai=obj.isNull("zhanwai")?"":obj.getString("zhanwai");
			this.cmsid=obj.isNull("cmsid")?"":obj.getString("cmsid");
			this.pic=obj.isNull("pic")?"":obj.getString("pic");
			this.sort=obj.isNull("sort")?"":obj.getString("sort");
			this.zwtype=obj.isNull("zwtype")?"":obj.getString("zwtype");
			this.uservideo=obj.isNull("uservideo")?"":obj.getString("uservideo");
			this.flag=obj.isNull("flag")?"":obj.getString("flag");
			// optString is used here, but because isNull already covers absent keys, it returns
			// the same text getString would.
			this.introduction=obj.isNull("introduction")?"":obj.optString("introduction");
			this.adUrl=obj.isNull("adUrl")?"":obj.optString("adUrl");
		} catch (JSONException e) {
			// A throw leaves the fields after the failing key null; the error is only printed.
			e.printStackTrace();
		}
	}

	/**
	 * Reads 31 strings in the same order as writeToParcel. Adding a field means adding it at the
	 * same position in both.
	 */
	public VideoInfo(Parcel in){
		this.id = in.readString();
		this.bid = in.readString();
		this.title = in.readString();
		this.big = in.readString();
		this.nickname = in.readString();
		this.click = in.readString();
		this.flower = in.readString();
		this.flv = in.readString();
		this.game = in.readString();
		this.gameId = in.readString();
		this.gameUrl = in.readString();
		this.tag = in.readString();
		this.totalTime = in.readString();
		this.fansCount = in.readString();
		this.adwords = in.readString();
		this.quality = in.readString();
		this.saveTime = in.readString();
		this.infoFile = in.readString();
		this.userPic = in.readString();
		this.url = in.readString();
		// letvVu keeps its position between url and reward in both Parcel methods.
		this.letvVu = in.readString();
		this.reward = in.readString();
		this.zhanwai = in.readString();
		this.cmsid = in.readString();
		this.pic = in.readString();
		this.sort = in.readString();
		this.zwtype = in.readString();
		this.uservideo = in.readString();
		this.flag = in.readString();
		this.introduction = in.readString();
		// adUrl is the last of the 31 values, read after introduction.
		this.adUrl = in.readString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are among the contents, so the flags are 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the 31 fields in the order the Parcel constructor reads them; flags is ignored.
		dest.writeString(this.id);
		dest.writeString(this.bid);
		dest.writeString(this.title);
		dest.writeString(this.big);
		dest.writeString(this.nickname);
		dest.writeString(this.click);
		dest.writeString(this.flower);
		dest.writeString(this.flv);
		dest.writeString(this.game);
		dest.writeString(this.gameId);
		dest.writeString(this.gameUrl);
		dest.writeString(this.tag);
		dest.writeString(this.totalTime);
		dest.writeString(this.fansCount);
		dest.writeString(this.adwords);
		dest.writeString(this.quality);
		dest.writeString(this.saveTime);
		dest.writeString(this.infoFile);
		dest.writeString(this.userPic);
		dest.writeString(this.url);
		dest.writeString(this.letvVu);
		dest.writeString(this.reward);
		dest.writeString(this.zhanwai);
		dest.writeString(this.cmsid);
		dest.writeString(this.pic);
		dest.writeString(this.sort);
		dest.writeString(this.zwtype);
		dest.writeString(this.uservideo);
		dest.writeString(this.flag);
		// introduction and adUrl come last, after flag, in both directions.
		dest.writeString(this.introduction);
		dest.writeString(this.adUrl);
	}

	/**
	 * Android reads this static CREATOR to turn Parcel data back into VideoInfo objects.
	 */
	public static final Parcelable.Creator<VideoInfo> CREATOR = new VideoInfoCreator();

	@Override
	public String toString() {
		// Labels use JSON names such as gameid and letv_vu; flag, introduction and adUrl are left
		// out of the text.
		return "VideoInfo [id=" + id + ", bid=" + bid + ", title=" + title
				+ ", big=" + big + ", nickname=" + nickname + ", click="
				+ click + ", flower=" + flower + ", flv=" + flv + ", game="
				+ game + ", gameid=" + gameId + ", gameUrl=" + gameUrl
				+ ", tag=" + tag + ", totalTime=" + totalTime + ", fansCount="
				+ fansCount + ", adwords=" + adwords + ", quality=" + quality
				+ ", saveTime=" + saveTime + ", infoFile=" + infoFile
				+ ", userPic=" + userPic + ", url=" + url + ", letv_vu="
				+ letvVu + ", reward=" + reward + ", zhanwai=" + zhanwai
				+ ", cmsid=" + cmsid + ", pic=" + pic + ", sort=" + sort
				+ ", zwtype=" + zwtype + ", uservideo=" + uservideo + "]";
	}
}
