/*
 * Stand-in for AMap location's AMapLocation (com.amap.api.location.AMapLocation): a fix with its province
 * and city.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private final String province;
	private final String city;

	AMapLocation(String provider, String province, String city) {
		super(provider);
		this.province = province;
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}
}
