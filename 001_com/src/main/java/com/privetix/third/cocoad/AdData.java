package com.privetix.third.cocoad;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A pre-downloadable ad of the predown list (a row of pre_download_t): its click url, type, id, the
 * apk and resource addresses, its pictures (json) and the state of its downloads.
 */
public class AdData implements Parcelable {

	public String url;

	public int adType;

	public String params;

	String adId;

	String json;

	String apkUrl;

	String resUrl;

	boolean apkDownloaded;

	boolean resDownloaded;

	boolean predownload;

	boolean complete;

	boolean installed;

	public AdData() {
	}

	public AdData(JSONObject obj) {
		url = obj.optString("url");
		adType = obj.optInt("adtype");
		adId = obj.optString("adid");
		json = obj.optString("json");
		apkUrl = obj.optString("apkurl");
		resUrl = obj.optString("resurl");
	}

	public String getUrl() {
		return url;
	}

	/** The click url's query: the ad's report fields. */
	public String getAdInfo() {
		return url == null ? null : Uri.parse(url).getQuery();
	}

	public int getAdType() {
		return adType;
	}

	public String getAdId() {
		return adId;
	}

	public String getJson() {
		return json;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public String getResUrl() {
		return resUrl;
	}

	public String getParams() {
		return params;
	}

	public String getQueryParams() {
		return params;
	}

	public boolean isApkDownloaded() {
		return apkDownloaded;
	}

	public boolean isResDownloaded() {
		return resDownloaded;
	}

	public boolean isPredownload() {
		return predownload;
	}

	public boolean isDownloadComplete() {
		return complete;
	}

	public boolean isInstalled() {
		return installed;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeInt(adType);
		dest.writeString(params);
		dest.writeString(adId);
		dest.writeString(json);
		dest.writeString(apkUrl);
		dest.writeString(resUrl);
		dest.writeBooleanArray(new boolean[] { apkDownloaded, resDownloaded, predownload, complete, installed });
	}

	public static final Parcelable.Creator<AdData> CREATOR = new Parcelable.Creator<AdData>() {
		@Override
		public AdData createFromParcel(Parcel in) {
			AdData d = new AdData();
			d.url = in.readString();
			d.adType = in.readInt();
			d.params = in.readString();
			d.adId = in.readString();
			d.json = in.readString();
			d.apkUrl = in.readString();
			d.resUrl = in.readString();
			boolean[] flags = new boolean[5];
			in.readBooleanArray(flags);
			d.apkDownloaded = flags[0];
			d.resDownloaded = flags[1];
			d.predownload = flags[2];
			d.complete = flags[3];
			d.installed = flags[4];
			return d;
		}

		@Override
		public AdData[] newArray(int size) {
			return new AdData[size];
		}
	};
}
