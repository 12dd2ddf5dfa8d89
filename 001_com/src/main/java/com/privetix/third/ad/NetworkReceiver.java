package com.privetix.third.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each connectivity change on to its NetworkMonitor.
 */
class NetworkReceiver extends BroadcastReceiver {
	final NetworkMonitor monitor;

	NetworkReceiver(NetworkMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		monitor.onNetworkChanged2();
	}
}
