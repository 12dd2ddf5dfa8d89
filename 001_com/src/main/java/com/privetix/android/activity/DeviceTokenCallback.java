/*
 * Receives the push-service registration result; it only prints and logs the returned device token
 * and does not use the tab it keeps.
 */
package com.privetix.android.activity;

import com.ralnevio.v4.ad.Logger;
import com.umeng.message.IUmengRegisterCallback;

class DeviceTokenCallback implements IUmengRegisterCallback {
	final MainActivity_RadioTab tab;

	DeviceTokenCallback(MainActivity_RadioTab tab) {
		this.tab = tab;
	}

	@Override
	public void onRegistered(String registrationId) {
		System.out.println("device_token == " + registrationId);
		Logger.info("MainActivity_RadioTab", "device_token == " + registrationId);
	}

}
