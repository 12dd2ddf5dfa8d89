package com.cyravio.model.bean;

import java.io.Serializable;

/**
 * One ad as the server lists it. kind: 1 web page, 2 app download, 3 link opened in the browser, 4 an
 * H5 page shown in the ad, 6 an app opened by its link. An app's size reads like "12.3M"; its
 * screenshots are a comma list.
 */
public class AdInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer adId;
	private Integer kind;
	private String url;
	private String appName;
	private String icon;
	private String recommend;
	private String wifiSwitches;
	private String g2Switches;
	private String g3Switches;
	private String packageName;
	private String appSize;
	private String appVersion;
	private String intro;
	private String printscreen;

	public Integer getAdId() {
		return adId;
	}

	public void setAdId(Integer adId) {
		this.adId = adId;
	}

	public Integer getKind() {
		return kind;
	}

	public void setKind(Integer kind) {
		this.kind = kind;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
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

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppSize() {
		return appSize;
	}

	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getPrintscreen() {
		return printscreen;
	}

	public void setPrintscreen(String printscreen) {
		this.printscreen = printscreen;
	}
}
