/*
 * Handles taps on the menu's settings list by comparing the tapped row's text, not its position,
 * with known labels. Text equal to the ad config's shop name opens the credits task, and text
 * equal to the my_settings string starts MySettingsActivity. Any other row only gets the analytics
 * report.
 */
package com.ralnevio.v4.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.privetix.android.R;
import com.privetix.android.activity.MySettingsActivity;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ads.AdSwitch;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class SettingsItemClickListener implements AdapterView.OnItemClickListener {

    final SlidingMenuListFragment owner;

    SettingsItemClickListener(SlidingMenuListFragment menuFrag) {
        owner = menuFrag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // settings data
        String name = owner.menuItems.get(position);
        // The shop-name check comes first, so if both labels were equal only the credits task
        // would open; a null row text throws here.
        if (name.equals(AdManager.getInstance().adConfig.getShopName())) {
            AdManager.getInstance().openCreditsTask(owner.getActivity());
        } else if (name.equals(owner.getActivity().getResources().getString(R.string.my_settings))) {
            owner.startActivity(new Intent(owner.getActivity(), MySettingsActivity.class));
        }
        // The analytics event is sent for every tap, matched or not, whenever AdSwitch.enabled is
        // set.
        if (AdSwitch.enabled) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", name);
            map.put("divice_id", DeviceUtils.getDeviceId(owner.getActivity()));
            MobclickAgent.onEvent(owner.getActivity(), "LEFT_MENU", map);
        }
    }
}
