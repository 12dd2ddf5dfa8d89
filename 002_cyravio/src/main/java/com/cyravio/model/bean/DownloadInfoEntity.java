package com.cyravio.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One APK download of an ad: where it comes from, where it goes, and how far it got.
 */
public class DownloadInfoEntity implements Parcelable {

	private int adId;
	private int adType;
	private String appName;
	private String packageName;
	private String recommend;
	private String downloadUrl;
	private String targetPath;
	private String notifyIconUrl;
	private String wifiSwitches;
	private String g2Switches;
	private String g3Switches;
	private boolean showNotify;
	private boolean downloading;
	private boolean downloadSuccess;
	private long downloadSuccessTime;
	private boolean retryDownload;
	private boolean targetExits;

	public DownloadInfoEntity() {
	}

	DownloadInfoEntity(Parcel in) {
		adId = in.readInt();
		adType = in.readInt();
		appName = in.readString();
		packageName = in.readString();
		recommend = in.readString();
		downloadUrl = in.readString();
		targetPath = in.readString();
		notifyIconUrl = in.readString();
		wifiSwitches = in.readString();
		g2Switches = in.readString();
		g3Switches = in.readString();
		boolean[] flags = new boolean[5];
		in.readBooleanArray(flags);
		showNotify = flags[0];
		downloading = flags[1];
		downloadSuccess = flags[2];
		retryDownload = flags[3];
		targetExits = flags[4];
		downloadSuccessTime = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(adId);
		out.writeInt(adType);
		out.writeString(appName);
		out.writeString(packageName);
		out.writeString(recommend);
		out.writeString(downloadUrl);
		out.writeString(targetPath);
		out.writeString(notifyIconUrl);
		out.writeString(wifiSwitches);
		out.writeString(g2Switches);
		out.writeString(g3Switches);
		out.writeBooleanArray(new boolean[] { showNotify, downloading, downloadSuccess, retryDownload, targetExits });
		out.writeLong(downloadSuccessTime);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<DownloadInfoEntity> CREATOR = new DownloadInfoCreator();

	public int getAdId() {
		return adId;
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getTargetPath() {
		return targetPath;
	}

	public void setTargetPath(String targetPath) {
		this.targetPath = targetPath;
	}

	public String getNotifyIconUrl() {
		return notifyIconUrl;
	}

	public void setNotifyIconUrl(String notifyIconUrl) {
		this.notifyIconUrl = notifyIconUrl;
	}

	public String getWifiSwitches() {
		return wifiSwitches;
	}

	public void setWifiSwitches(String wifiSwitches) {
		this.wifiSwitches = wifiSwitches;
	}

	public String getG2Switches() {
		return g2Switches;
	}

	public void setG2Switches(String g2Switches) {
		this.g2Switches = g2Switches;
	}

	public String getG3Switches() {
		return g3Switches;
	}

	public void setG3Switches(String g3Switches) {
		this.g3Switches = g3Switches;
	}

	public boolean isShowNotify() {
		return showNotify;
	}

	public void setShowNotify(boolean showNotify) {
		this.showNotify = showNotify;
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}

	public boolean isDownloadSuccess() {
		return downloadSuccess;
	}

	public void setDownloadSuccess(boolean downloadSuccess) {
		this.downloadSuccess = downloadSuccess;
	}

	public long getDownloadSuccessTime() {
		return downloadSuccessTime;
	}

	public void setDownloadSuccessTime(long downloadSuccessTime) {
		this.downloadSuccessTime = downloadSuccessTime;
	}

	public boolean isRetryDownload() {
		return retryDownload;
	}

	public void setRetryDownload(boolean retryDownload) {
		this.retryDownload = retryDownload;
	}

	public void setTargetExits(boolean targetExits) {
		this.targetExits = targetExits;
	}
}
