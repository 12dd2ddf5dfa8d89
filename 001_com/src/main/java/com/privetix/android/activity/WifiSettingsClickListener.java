/*
 * Click handler that opens the system Wi-Fi settings screen through the activity held by the
 * AppInitializer, then hides that activity's wifiTip view.
 */
package com.privetix.android.activity;

import android.content.Intent;
import android.view.View;

/*package*/class WifiSettingsClickListener implements View.OnClickListener {

	final AppInitializer activity;
	
	WifiSettingsClickListener(AppInitializer activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent("android.settings.WIFI_SETTINGS");
		activity.activity.startActivity(intent);
		activity.activity.wifiTip.setVisibility(View.GONE);
	}

}
