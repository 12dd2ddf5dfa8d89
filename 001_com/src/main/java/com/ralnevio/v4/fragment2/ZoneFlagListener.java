/*
 * When a notification has "exchange" or "sendGood" equal to "1", sets AppConfig.isCollecting. If
 * the fragment's flag image exists, it also shows that image and the activity's zone flag.
 */
package com.ralnevio.v4.fragment2;

import android.view.View;

import com.privetix.android.lib.mvp.activity.MvpActivity;
import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.common.UserInfoUtils;

import java.util.HashMap;

class ZoneFlagListener implements UserInfoUtils.NotifyListener {
    final MyZoneFragment owner;
    ZoneFlagListener(MyZoneFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onNotify(HashMap<String, String> notify) {
        String exchange = notify.get("exchange");
        String good = notify.get("sendGood");
        // Missing keys yield null and do not match "1".
        if ("1".equals(exchange) || "1".equals(good)) {
            AppConfig.isCollecting = true;
            // isCollecting is already set before this check, so it stays true even when the flag
            // image is null.
            if (owner.flagImage != null) {
                Logger.info(owner.TAG, "myZoneIvFlag--3");
                owner.flagImage.setVisibility(View.VISIBLE);
                ((MvpActivity) owner.getActivity()).zoneFlagView.setVisibility(View.VISIBLE);
            }
        }
    }
}
