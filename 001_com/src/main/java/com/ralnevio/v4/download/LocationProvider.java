/*
 * Singleton holding the device's last known position as integer coordinates in millionths of a
 * degree, plus radius, province and city. locate loads the saved values first. Unless a lookup is
 * running or the last fix is under an hour old, it then starts one lookup: Baidu or AMap,
 * depending on the configured source and which library is present. Each start posts a stop task
 * five seconds later. Fixes arrive through BaiduLocationHandler or AMapLocationHandler, which
 * update these fields and save them.
 */
package com.ralnevio.v4.download;

import android.content.Context;
import android.os.Handler;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.youdao.sdk.common.SdkOptions;
import com.youdao.sdk.common.SdkSettings;

public class LocationProvider {
	int latitudeE6;
	int longitudeE6;
	float radius;
	String city = "";
	String province = "";
	/**
	 * LocationPrefs does not store this value, so after a process restart the position counts as
	 * stale until a new fix arrives.
	 */
	volatile long lastUpdateTime = 0;
	/**
	 * Set when a lookup starts and cleared in stopLocation, or at once when no client starts, so
	 * overlapping locate calls start no second client.
	 */
	private volatile boolean locating = false;
	
	private LocationManagerProxy amapClient ;
	private AMapLocationListener amapListener ;
	private LocationClient baiduClient;
	static LocationProvider instance;
	
	private LocationProvider() {
	}
	
	public static synchronized LocationProvider getInstance() {
		if (instance == null) {
			instance = new LocationProvider();
		}
		return instance;
	}
	
	/**
	 * Probes by class name, so the code runs whether or not the Baidu library is bundled.
	 */
	public boolean isBaiduAvailable() {
		boolean ret = false;
		try {
			Class.forName("com.baidu.location.LocationClient");
			ret = true;
		} catch (ClassNotFoundException e) {
			
		}
		return ret;
	}
	
	public boolean isAmapAvailable() {
		boolean ret = false;
		try {
			Class.forName("com.amap.api.location.AMapLocation");
			ret = true;
		} catch (ClassNotFoundException e) {
			
		}
		return ret;
	}
	
	public String[] getLocationInfo() {
		// The order is latitude, longitude, radius, province, city. Coordinates stay in
		// millionths, so 30.5 degrees reads "30500000".
		String[] arr = new String[5];
		arr[0] = String.valueOf(latitudeE6);
		arr[1] = String.valueOf(longitudeE6);
		arr[2] = String.valueOf(radius);
		arr[3] = province;
		arr[4] = city;
		return arr;
	}
	
	// A located position is reused for one hour.
	private boolean isFresh() {
		long now = System.currentTimeMillis();
		// While lastUpdateTime is still zero the difference is the whole current time, so a
		// provider with no fix yet is always stale.
		return now - lastUpdateTime < 3600000;
	}
	
	public void locate(Context context) {
		if (!SdkSettings.getInstance().isLocationEnabled()) return;
		
		// Stored values overwrite the singleton's fields on every call, even when no lookup starts
		// below.
		LocationPrefs.load(context, instance);
		
		// A lookup starts only when the flag is clear and the fix is stale. Under AUTO_DETECT,
		// Baidu is tried first and AMap only when the Baidu library is missing.
		if (!(locating || isFresh())) {
			locating = true;
			SdkOptions.LocationSource type = SdkSettings.getInstance().getLocationSource();
			if (( type == SdkOptions.LocationSource.BAIDU_LOCATION || type == SdkOptions.LocationSource.AUTO_DETECT) 
					&& isBaiduAvailable()) {
				startBaiduLocation(context);
			} else if ((type == SdkOptions.LocationSource.GAODE_LOCATION || type == SdkOptions.LocationSource.AUTO_DETECT)
					&& isAmapAvailable()){
				startAmapLocation(context);
			} else {
				locating = false;
			}
		}

	}
	
	public  void startAmapLocation(Context context) {
		amapClient = LocationManagerProxy.getInstance(context);
		amapListener = new AMapLocationHandler(this, context);
		amapClient.setGpsEnable(true);
		amapClient.requestLocationData("lbs",
				-1, 10, amapListener);
		// new Handler() binds to the calling thread's Looper, so locate must run on a thread that
		// has one. The stop runs five seconds later whether or not a fix arrived.
		new Handler().postDelayed(new StopAmapLocationTask(this), 5000);
	}
	
	public void startBaiduLocation(Context context) {
		baiduClient = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		baiduClient.setLocOption(option);
		BaiduLocationHandler handler = new BaiduLocationHandler(this, context);
		baiduClient.registerLocationListener(handler);
		baiduClient.start();
		baiduClient.requestLocation();
		new Handler().postDelayed(new StopBaiduLocationTask(this), 5000);
	}
	
	public void stopLocation() {
		// Both stop tasks call this same method, so each client is checked on its own.
		if (baiduClient != null && baiduClient.isStarted()) {
			baiduClient.stop();
		}
		
		if (amapClient != null) {
			amapClient.removeUpdates(amapListener);
			amapClient.destroy();
		}
		
		locating = false;
	}

	int getLatitudeE6() {
		return latitudeE6;
	}

	void setLatitudeE6(int latitudeE6) {
		this.latitudeE6 = latitudeE6;
	}

	int getLongitudeE6() {
		return longitudeE6;
	}

	void setLongitudeE6(int longitudeE6) {
		this.longitudeE6 = longitudeE6;
	}

	float getRadius() {
		return radius;
	}

	void setRadius(float radius) {
		this.radius = radius;
	}

	String getCity() {
		return city;
	}

	void setCity(String city) {
		this.city = city;
	}

	String getProvince() {
		return province;
	}

	void setProvince(String province) {
		this.province = province;
	}
}
