package com.privetix.third.cocoad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app's channel: the publisher id of its manifest meta-data cyledor_publisherid ("" when there is none).
 */
public class ChannelResolver {

	public static String resolve(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			String channel = info.metaData == null ? null : info.metaData.getString("cyledor_publisherid");
			return channel == null ? "" : channel;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
