/*
 * Stand-in for Baidu location's LocationClient (com.baidu.location.LocationClient). There is no device to
 * locate: the fix comes from the system properties location.latitude and location.longitude (degrees),
 * location.accuracy (metres), location.province and location.city. Without latitude and longitude there
 * is no fix and the listeners hear nothing.
 */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
	}

	public boolean isStarted() {
		return started;
	}

	public void stop() {
		started = false;
	}

	/**
	 * Tells the listeners the fix at once, while the client is started.
	 */
	public void requestLocation() {
		String latitude = System.getProperty("location.latitude");
		String longitude = System.getProperty("location.longitude");
		if (!started || latitude == null || longitude == null) {
			return;
		}
		boolean withAddress = "all".equals(option.addrType);
		BDLocation location = new BDLocation(Double.parseDouble(latitude), Double.parseDouble(longitude),
				Float.parseFloat(System.getProperty("location.accuracy", "0")),
				withAddress ? System.getProperty("location.province") : null,
				withAddress ? System.getProperty("location.city") : null);
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}
}
