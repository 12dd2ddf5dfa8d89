/*
 * Posted five seconds after an AMap lookup starts; ends the lookup through stopLocation.
 */
package com.ralnevio.v4.download;

class StopAmapLocationTask implements Runnable {
	final LocationProvider owner;
	
	StopAmapLocationTask(LocationProvider provider) {
		owner = provider;
	}

	@Override
	public void run() {
		owner.stopLocation();
	}
}
