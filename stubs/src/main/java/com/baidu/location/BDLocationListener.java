/*
 * Stand-in for Baidu location's BDLocationListener (com.baidu.location.BDLocationListener): told each fix.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
