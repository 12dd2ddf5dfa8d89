/*
 * Stand-in for AMap location's AMapLocationListener (com.amap.api.location.AMapLocationListener): told each
 * fix.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
