/*
 * Stand-in for Baidu location's LocationClientOption (com.baidu.location.LocationClientOption). Only the
 * address type changes what a fix holds: "all" adds province and city.
 */
package com.baidu.location;

public class LocationClientOption {
	String addrType;

	public void setOpenGps(boolean openGps) {
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setCoorType(String coorType) {
	}
}
