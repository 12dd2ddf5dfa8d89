package com.privetix.third.ad;

import android.net.Uri;

/**
 * The query of a score request: the device (uid), the SDK version, then the action's values
 * (requestGetScore: adunit, accountname, rn; requestReducScore: point, accountname, adunit, rn).
 */
public class ParamBuilder {

	public static String build(String[] values, String action) {
		String[] names = "requestReducScore".equals(action) ? new String[] { "point", "accountname", "adunit", "rn" }
				: new String[] { "adunit", "accountname", "rn" };
		StringBuilder sb = new StringBuilder();
		sb.append("uid=").append(Uri.encode(String.valueOf(DeviceRegistration.uid)));
		sb.append("&sdkv=").append(DeviceRegistration.sdkVersion);
		for (int i = 0; i < names.length && i < values.length; i++) {
			sb.append("&").append(names[i]).append("=").append(values[i] == null ? "" : Uri.encode(values[i]));
		}
		return sb.toString();
	}
}
