package com.cyravio.util;

import android.content.Context;

import com.cyravio.model.bean.AdInfo;
import com.cyravio.model.bean.AdSwitches;
import com.cyravio.model.bean.AppWallAdInfo;
import com.cyravio.model.bean.DownloadInfoEntity;

/**
 * Picks an ad's switches for the network the device is on: Wi-Fi, 2G or 3G and faster.
 */
public class SwitchUtils {

	public static AdSwitches getSwitchState(Context context, DownloadInfoEntity info) {
		return get(context, info.getWifiSwitches(), info.getG2Switches(), info.getG3Switches());
	}

	public static AdSwitches getSwitchState(Context context, AdInfo info) {
		return get(context, info.getWifiSwitches(), info.getG2Switches(), info.getG3Switches());
	}

	/** The switches of an app-wall ad; null when the server gave it none. */
	public static AdSwitches getAdSwitches(Context context, AppWallAdInfo info) {
		return info.getWifiSwitches() == null ? null : getSwitchState(context, info);
	}

	private static AdSwitches get(Context context, String wifi, String g2, String g3) {
		int type = NetworkUtils.getNetworkType(context);
		if (type == NetworkUtils.TYPE_WIFI) {
			return new AdSwitches(wifi);
		} else if (type == NetworkUtils.TYPE_2G) {
			return new AdSwitches(g2);
		}
		return new AdSwitches(g3);
	}
}
