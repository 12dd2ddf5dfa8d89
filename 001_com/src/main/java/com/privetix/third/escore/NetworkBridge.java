/*
 * Reports network availability for the WActivity's context through DeviceUtils.
 */
package com.privetix.third.escore;

class NetworkBridge
{
	final WActivity activity;

	NetworkBridge(WActivity activity)
	{
		this.activity = activity;
	}

	public boolean hasNetwork()
	{
		return DeviceUtils.isNetworkAvailable(activity.context);
	}
}
