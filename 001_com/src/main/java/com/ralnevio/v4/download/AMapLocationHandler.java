/*
 * Receives location fixes from the AMap client started by LocationProvider.startAmapLocation,
 * copies them into that provider, then saves the provider through LocationPrefs. Only the
 * AMapLocation callback does work; the plain Location callback and the provider status callbacks
 * are empty.
 */
package com.ralnevio.v4.download;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

class AMapLocationHandler implements AMapLocationListener {
	final LocationProvider owner;
	private final Context context;
	
	AMapLocationHandler(LocationProvider provider, Context context) {
		owner = provider;
		this.context = context;
	}

	@Override
	public void onLocationChanged(Location arg0) {

	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			// Degrees are scaled to millionths and the cast truncates toward zero, so 12.5 becomes
			// 12500000 and -33.25 becomes -33250000.
			int latitudeE6 = (int) (location.getLatitude() * 1e6);
			int longitudeE6 = (int) (location.getLongitude() * 1e6);
			owner.setLatitudeE6(latitudeE6);
			owner.setLongitudeE6(longitudeE6);
			String province = location.getProvince();
			String city = location.getCity();
			if (province != null) {
				owner.setProvince(province);
			}
			if (city != null) {
				owner.setCity(city);
			}
			// A zero accuracy keeps the previous radius.
			if (location.getAccuracy() != 0) {
				owner.setRadius(location.getAccuracy());
			}
			// Stamping the time makes LocationProvider.isFresh skip new lookups for the next hour.
			owner.lastUpdateTime = System.currentTimeMillis();
			// Saves LocationProvider.instance; LocationPrefs.save writes nothing when either
			// coordinate is zero.
			LocationPrefs.save(context, LocationProvider.instance);
		}
	}

	@Override
	public void onProviderDisabled(String arg0) {

	}

	@Override
	public void onProviderEnabled(String arg0) {

	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

	}

}
