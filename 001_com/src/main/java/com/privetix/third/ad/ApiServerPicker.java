package com.privetix.third.ad;

import android.content.Context;

/**
 * Picks the api server for the next requests; no server list has been fetched, so the default
 * (ApiServer.otherRequestUrl) stays.
 */
public class ApiServerPicker {

	public static void setUrl(Context context) {
	}
}
