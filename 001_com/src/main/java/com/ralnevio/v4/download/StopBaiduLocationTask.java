/*
 * Posted five seconds after a Baidu lookup starts; ends it through LocationProvider.stopLocation.
 */
package com.ralnevio.v4.download;

class StopBaiduLocationTask implements Runnable {
	final LocationProvider owner;
	StopBaiduLocationTask(LocationProvider provider) {
		owner = provider;
	}

	@Override
	public void run() {
		owner.stopLocation();
	}
}
