/*
 * Stand-in for AMap location's LocationManagerProxy (com.amap.api.location.LocationManagerProxy). There is
 * no device to locate: the fix comes from the system properties location.latitude and location.longitude
 * (degrees), location.accuracy (metres), location.province and location.city. Without latitude and
 * longitude there is no fix and the listener hears nothing.
 */
package com.amap.api.location;

import android.content.Context;

public class LocationManagerProxy {

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	public void setGpsEnable(boolean enable) {
	}

	/**
	 * Tells the listener the fix at once; with no device there are no later updates.
	 */
	public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		String latitude = System.getProperty("location.latitude");
		String longitude = System.getProperty("location.longitude");
		if (latitude == null || longitude == null) {
			return;
		}
		AMapLocation location = new AMapLocation(provider, System.getProperty("location.province"),
				System.getProperty("location.city"));
		location.setLatitude(Double.parseDouble(latitude));
		location.setLongitude(Double.parseDouble(longitude));
		location.setAccuracy(Float.parseFloat(System.getProperty("location.accuracy", "0")));
		listener.onLocationChanged(location);
	}

	public void removeUpdates(AMapLocationListener listener) {
	}

	public void destroy() {
	}
}
