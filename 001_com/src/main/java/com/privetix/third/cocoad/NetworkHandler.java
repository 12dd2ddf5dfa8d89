/*
 * Handles NetworkReceiver's messages for NetworkMonitor. what 0 passes type and status from arg1
 * and arg2 on to the listeners. 1 takes the wifi lock if the monitor is resumed, and 2 releases
 * it.
 */
package com.privetix.third.cocoad;

import android.os.Handler;
import android.os.Message;

class NetworkHandler extends Handler {
	final NetworkMonitor owner;
	
	NetworkHandler(NetworkMonitor owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Logger.debug("DemoAdSDK-ConnectivityMgr",
					"networkType:" + msg.arg1 + ", status:" + msg.arg2);

			owner.dispatchNetworkStatus(msg.arg1, msg.arg2);
			break;
		case 1: // connected to wifi
			if (owner.resumed) {
				owner.acquireWifiLock();
			}
			break;
		case 2: // disconnected from wifi
			owner.releaseWifiLock();
			break;
		}
	}
}
