/*
 * Receives Baidu location fixes, copies coordinates, province, city and radius into the owning
 * LocationProvider, then saves it through LocationPrefs. It mirrors AMapLocationHandler, so both
 * clients leave the provider in the same form; the POI callback is empty.
 */
package com.ralnevio.v4.download;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class BaiduLocationHandler implements BDLocationListener {
	final LocationProvider owner;
	private final Context context;

	BaiduLocationHandler(LocationProvider owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			// Uses the same scaling as the AMap handler: degrees times one million, truncated, so
			// 30.5 becomes 30500000.
			int latitudeE6 = (int) (location.getLatitude() * 1e6);
			int longitudeE6 = (int) (location.getLongitude() * 1e6);
			owner.setLatitudeE6(latitudeE6);
			owner.setLongitudeE6(longitudeE6);
			
			if (location.getProvince() != null) {
				owner.setProvince(location.getProvince());
			}
			if (location.getCity() != null) {
				owner.setCity(location.getCity());
			}
			if (location.getRadius() != 0) {
				owner.setRadius(location.getRadius());
			}
			// Records the fix time that isFresh checks.
			owner.lastUpdateTime = System.currentTimeMillis();

			LocationPrefs.save(context, LocationProvider.instance);
		}
	}

	@Override
	public void onReceivePoi(BDLocation arg0) {
	}
}
