/*
 * Callback for a change in network type or connection status, given as NetworkConstants values.
 */
package com.privetix.third.cocoad;

public interface NetworkChangeListener {
	void onNetworkChanged(int type, int status);
}
