/*
 * Turns system connectivity broadcasts into handler messages. Each reported change sends what 0
 * with the network type and status as arg1 and arg2, followed by 1 for connected wifi or 2
 * otherwise. Only mobile and wifi networks in the connected or disconnected state are reported;
 * other types, other states and a missing active network send nothing. The last type and status
 * stay in fields, so a no-connectivity broadcast reports the last known type as disconnected.
 */
package com.privetix.third.cocoad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

public class NetworkReceiver extends BroadcastReceiver {
	int networkType = NetworkConstants.TYPE_UNKNOWN;// default unknown
	int networkStatus = NetworkConstants.STATUS_DISCONNECTED;// default
																// disconnected
	ConnectivityManager connectivityManager;
	Handler handler;

	public NetworkReceiver(Context context, Handler handler){
		this.handler = handler;
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			boolean noConnection = intent.getBooleanExtra(
					ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);// if
																		// noConnectivity
																		// is
																		// true,
																		// that
																		// means
																		// there
																		// is
																		// no
																		// connectivity(null)
																		// at
																		// all,
																		// otherwise,
																		// you
																		// could
																		// get
																		// connectivity
																		// from
																		// getActiveNetworkInfo.
			Logger.debug("DemoAdSDK-ConnReceiver", "noConnection:" + noConnection);

			// Sends the stored type with a disconnected status, then 2 to release the wifi lock;
			// the networkStatus field itself is left unchanged.
			if (noConnection) {
				handler.obtainMessage(0, networkType,
						NetworkConstants.STATUS_DISCONNECTED)
						.sendToTarget();
				handler.sendEmptyMessage(2);
			} else {
				NetworkInfo networkInfo = connectivityManager
						.getActiveNetworkInfo();
				// With no active network, nothing is sent.
				if (networkInfo == null) {
					Logger.debug("DemoAdSDK-ConnReceiver", "networkInfo is null");
				} else {
					int netType = networkInfo.getType();

					Logger.debug("DemoAdSDK-ConnReceiver", "Network type:" + netType);

					// we don't care about network other than wifi/3g/2g
					if (netType == ConnectivityManager.TYPE_MOBILE
							|| netType == ConnectivityManager.TYPE_WIFI) {
						// Maps the platform type constants onto NetworkConstants values kept in
						// networkType.
						switch (netType) {
						case ConnectivityManager.TYPE_MOBILE:
							networkType = NetworkConstants.TYPE_MOBILE;
							break;
						case ConnectivityManager.TYPE_WIFI:
							networkType = NetworkConstants.TYPE_WIFI;
							break;
						}

						NetworkInfo.State networkState = networkInfo
								.getState();
						Logger.debug("DemoAdSDK-ConnReceiver", "networkState:" + networkState);

						// we don't care aboutt network state other than
						// connected/disconnected
						if (networkState == NetworkInfo.State.CONNECTED
								|| networkState == NetworkInfo.State.DISCONNECTED) {
							// States such as connecting or suspended fall outside the check above
							// and send nothing.
							switch (networkState) {
							case CONNECTED:
								networkStatus = NetworkConstants.STATUS_CONNECTED;
								break;
							case DISCONNECTED:
								networkStatus = NetworkConstants.STATUS_DISCONNECTED;
								break;
							}

							// dispatch networkType and networkState
							handler.obtainMessage(0, networkType,
									networkStatus).sendToTarget();
							
							// Message 1 goes only for connected wifi; disconnected wifi and any
							// mobile state send 2.
							if (networkType == NetworkConstants.TYPE_WIFI) {
								if (networkStatus == NetworkConstants.STATUS_CONNECTED) {
									handler.sendEmptyMessage(1);
								} else {
									handler.sendEmptyMessage(2);
								}
							} else {
								handler.sendEmptyMessage(2);
							}
						}
					}
				}
			}
		}
	}
}
