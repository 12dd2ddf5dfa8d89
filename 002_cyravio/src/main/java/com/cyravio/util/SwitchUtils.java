package com.cyravio.util;

import android.content.Context;

import com.cyravio.model.bean.AdSwitches;
import com.cyravio.model.bean.DownloadInfoEntity;

/**
 * Picks an ad's switches for the network the device is on: Wi-Fi, 2G or 3G and faster.
 */
public class SwitchUtils {

	public static AdSwitches getSwitchState(Context context, DownloadInfoEntity info) {
		int type = NetworkUtils.getNetworkType(context);
		if (type == NetworkUtils.TYPE_WIFI) {
			return new AdSwitches(info.getWifiSwitches());
		} else if (type == NetworkUtils.TYPE_2G) {
			return new AdSwitches(info.getG2Switches());
		}
		return new AdSwitches(info.getG3Switches());
	}
}
