/*
 * Sends one HTTP request to the tracking URL built by LaunchAppTask and discards the result.
 */
package com.privetix.wall.offer;

class TrackingRequest implements Runnable {

	private final String trackingUrl;
	final LaunchAppTask parent;

	TrackingRequest(LaunchAppTask parent, String trackingUrl) {
		this.parent = parent;
		this.trackingUrl = trackingUrl;
	}

	@Override
	public void run() {
		HttpUtils.sendRequest(trackingUrl);
	}
}
