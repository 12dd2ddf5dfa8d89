/*
 * Builds the query parameters for one ad event request, which is sent as a GET with no body.
 * Setters fill optional ad type, event type, placement, publisher and app version fields.
 * getParams copies the fields that are set, plus device details from the DeviceInfo singleton,
 * into the caller's Bundle.
 */
package com.privetix.third.cocoad;

import android.os.Bundle;
import android.text.TextUtils;

import org.apache.http.HttpEntity;

public class AdEventRequest extends AdRequest2 {
	/**
	 * -1 means unset, and getParams then leaves out the adtype key.
	 */
	private int adType = -1;

	private int eventType = -1;

	private String publisherId = null;
	private String placementId = null;

	private String appVersion = null;

	public AdEventRequest() {
		// A new request defaults to event type 1, so evt is sent unless it is set back to -1.
		eventType = 1;
	}

	@Override
	public HttpEntity getEntity() {
		return null;
	}

	@Override
	public void getParams(Bundle params) {
		DeviceInfo d = DeviceInfo.getInstance();
		// With no DeviceInfo instance nothing at all is added, not even the fields set on this
		// request.
		if (d != null) {
			if (adType != -1) {
				params.putString("adtype", String.valueOf(adType));
			}

			if (eventType != -1) {
				params.putString("evt", String.valueOf(eventType));
			}

			if (!TextUtils.isEmpty(placementId)) {
				params.putString("placeid", placementId);
			}

			if (!TextUtils.isEmpty(publisherId)) {
				params.putString("pid", publisherId);
			}

			if (!TextUtils.isEmpty(appVersion)) {
				params.putString("appv", appVersion);
			}

			params.putString("model", d.getModel());

			params.putString("brand", d.getBrand());

			// The jb value is always sent as 0.
			params.putString("jb", "0");

			String[] screenSize = d.getScreenSize();

			// Screen size is sent only when it comes as exactly two strings, width first and then
			// height.
			if ((screenSize != null) && (screenSize.length == 2)) {
				params.putString("srw", screenSize[0]);
				params.putString("srh", screenSize[1]);
			}

			String[] cellInfo = d.getCellInfo();

			// Cell data is sent only as a five-element array, mapped in order to cell, mcc, mnc,
			// lac and mt.
			if ((cellInfo != null) && (cellInfo.length == 5)) {
				params.putString("cell", cellInfo[0]);
				params.putString("mcc", cellInfo[1]);
				params.putString("mnc", cellInfo[2]);
				params.putString("lac", cellInfo[3]);
				params.putString("mt", cellInfo[4]);
			}

			params.putString("den", d.getDensity() + "");
			params.putString("lang", d.getLanguage());
			params.putString("cc", d.getCountryCode());
			params.putString("ua", d.getUserAgent());
			// The err and errs keys are always sent as 0 and the empty string.
			params.putString("err", "0");
			params.putString("errs", "");
		}
	}

	@Override
	public String getUrl() {
		return "http://service.demoads.example/core/url";
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setEventType(int type) {
		this.eventType = type;
	}

	public void setPlacementID(String placementId) {
		this.placementId = placementId;
	}

	public void setPublisherID(String publisherId) {
		this.publisherId = publisherId;
	}

}
