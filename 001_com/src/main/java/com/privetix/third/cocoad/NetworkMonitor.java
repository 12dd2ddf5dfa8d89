/*
 * Tracks wifi and mobile connectivity through one shared instance. After register, NetworkReceiver
 * turns connectivity broadcasts into messages that NetworkHandler feeds into dispatchNetworkStatus
 * and the wifi lock methods. Listeners hear the current state when they are added and again
 * whenever type or status changes. A full wifi lock is taken only when the monitor is resumed,
 * WAKE_LOCK is granted and wifi is connected. onResume, onPause and onDestroy take and drop the
 * lock.
 */
package com.privetix.third.cocoad;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * At anytime in the application life, there's only one instance needed of this
 * class,so to conform this we also implements singleton pattern
 * 
 */
public class NetworkMonitor implements DownloadCallback {
	private static NetworkMonitor instance;

	private boolean registered;
	private Context context;
	private NetworkReceiver receiver;
	/**
	 * Raw list of NetworkChangeListener objects, each added at most once.
	 */
	private ArrayList listeners = new ArrayList();

	private int networkType = NetworkConstants.TYPE_UNKNOWN;
	private int networkStatus = NetworkConstants.STATUS_DISCONNECTED;

	/**
	 * Previous values are used only to tell whether a dispatch changed anything.
	 */
	private int previousType = NetworkConstants.TYPE_UNKNOWN;
	private int previousStatus = NetworkConstants.STATUS_DISCONNECTED;

	/**
	 * Guards the current and previous type and status.
	 */
	private Object lock = new Object();
	
	// held while resumed and connected to wifi
	private WifiManager.WifiLock wifiLock;
	
	boolean resumed;
	
	/**
	 * NetworkHandler uses the default Handler constructor, so the thread of the first getInstance
	 * call must have a Looper, and messages are handled there.
	 */
	private Handler handler = new NetworkHandler(this);
	
	private boolean wakeLockAllowed;
	
	private NetworkMonitor(Context context) {
		Logger.debug("DemoAdSDK-ConnectivityMgr", "Construct ConnectionManager");

		this.context = context;
		this.receiver = new NetworkReceiver(this.context, handler);
		
		WifiManager wm = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
		// A WIFI_MODE_FULL lock tagged "acmeSDK", created once and reused.
		wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "acmeSDK");
		
		// Without WAKE_LOCK, both acquire and release of the wifi lock are skipped.
		if(this.context.getPackageManager().checkPermission("android.permission.WAKE_LOCK",this.context.getPackageName()) == PackageManager.PERMISSION_GRANTED){
			wakeLockAllowed = true;
		}else {
			wakeLockAllowed = false;
		}
	}

	// may be invoked in different thread, so here SYNCHRONIZED
	public synchronized static NetworkMonitor getInstance(Context context) {
		// The context from the first call is kept for the life of the instance; later contexts are
		// ignored.
		if (instance == null) {
			instance = new NetworkMonitor(context);
		}

		return instance;
	}

	final void dispatchNetworkStatus(int networkType, int networkStatus){
		Iterator iter;

		synchronized (lock) {
			previousType = this.networkType;
			previousStatus = this.networkStatus;
			this.networkType = networkType;
			this.networkStatus = networkStatus;

			Logger.debug("DemoAdSDK-ConnectivityMgr", "dispatchConnecvitivyStatus, mPreviousNetworkType:"
					+ previousType + ", mPreviousNetworkStatus:" + previousStatus + ", mNetworkType:"
					+ this.networkType + ", mNetworkStatus:" + this.networkStatus);

			// only dispatch if needed
			if (previousType != this.networkType || previousStatus != this.networkStatus) {
				// Listeners are called while lock is held, in the order they were added.
				iter = listeners.iterator();

				while (iter.hasNext()) {
					NetworkChangeListener listener = (NetworkChangeListener) iter.next();
					listener.onNetworkChanged(this.networkType, this.networkStatus);
				}
			}
		}
	}
	
	final void acquireWifiLock() {
		// isConnected means connected wifi, so on mobile data no lock is taken.
		if (wakeLockAllowed && isConnected()) {
			// Checking isHeld first keeps one acquire per hold, so a single release frees it.
			if(!wifiLock.isHeld()) {
				wifiLock.acquire();
			}
		}
	}
	
	final void releaseWifiLock() {
		if(wakeLockAllowed) {
			if (wifiLock.isHeld()) {
				wifiLock.release();
			}
		}
	}
	
	/**
	 * register network related notification receiver
	 */
	public void register() {
		// Repeat calls do nothing, so the receiver is registered once.
		if (!registered) {
			registered = true;

			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

			this.context.registerReceiver(this.receiver, filter);
		}
	}

	/**
	 * Add a network state listener; it is notified of the current state right
	 * away. Only works while the receiver is registered.
	 */
	public void addListener(NetworkChangeListener listener) {
		// A listener already in the list is neither added nor notified again.
		if (registered && !listeners.contains(listener)) {
			listeners.add(listener);
			
			listener.onNetworkChanged(networkType, networkStatus);
		}
	}

	/**
	 * unregister the receiver
	 */
	public void unregister() {
		if (registered) {
			registered = false;

			// Clearing listeners and pending messages means nothing from this registration is
			// delivered after unregister.
			listeners.clear();

			handler.removeCallbacksAndMessages(null);

			this.context.unregisterReceiver(this.receiver);
		}
	}

	public boolean isConnected() {
		synchronized(lock) {
			// True only for wifi in the connected status.
			return networkType == NetworkConstants.TYPE_WIFI && networkStatus == NetworkConstants.STATUS_CONNECTED;
		}
	}
	
	@Override
	public void onResume() {
		// resumed is also read by NetworkHandler before it takes the lock on a wifi-connected
		// message.
		this.resumed = true;
		
		acquireWifiLock();
	}

	@Override
	public void onPause() {
		this.resumed = false;
		
		releaseWifiLock();
	}
	
	@Override
	public void onDestroy() {
		this.resumed = false;
		
		releaseWifiLock();
	}
}
