/*
 * Click handler that opens the system Wi-Fi settings screen through the activity held by
 * SplashHandler, then hides that activity's tip view.
 */
package com.privetix.android.activity;

import android.content.Intent;
import android.view.View;

class WifiSettingsClickListener2 implements View.OnClickListener {
    final SplashHandler holder;

    WifiSettingsClickListener2(SplashHandler sh) {
        this.holder = sh;
    }

    @Override
    public void onClick(View v) {
        // This action string is the value of Settings.ACTION_WIFI_SETTINGS.
        Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
        this.holder.activity.startActivity(wifiSettingsIntent);
        this.holder.activity.tipView.setVisibility(View.GONE);
    }
}
