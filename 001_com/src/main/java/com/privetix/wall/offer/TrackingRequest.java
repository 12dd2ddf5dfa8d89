package com.privetix.wall.offer;

class TrackingRequest implements Runnable {

	private final String trackingUrl;
	final LaunchAppTask parent;

	TrackingRequest(LaunchAppTask launchapptask, String s) {
		parent = launchapptask;
		trackingUrl = s;
	}

	@Override
	public void run() {
		// The response is discarded. This runs only so the request leaves the calling thread.
		HttpUtils.sendRequest(trackingUrl);
	}
}
