/*
 * Reacts to a notification map. When "exchange" is "1", it sets the exchanging and collecting
 * flags in AppConfig and shows the exchange badge on the tab indicator. It also shows the
 * activity's zone flag, except while the pager is on page 3. Any other value changes nothing.
 */
package com.ralnevio.v4.fragment2;

import android.view.View;
import android.widget.ImageView;

import com.privetix.android.lib.mvp.activity.MvpActivity;
import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.UserInfoUtils;

import java.util.HashMap;

class ExchangeRewardListener implements UserInfoUtils.NotifyListener {
    final RecommendFragment fragment;
    ExchangeRewardListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onNotify(HashMap<String, String> notify) {
        // A missing key yields null, and "1".equals(null) is false, so an absent entry counts as
        // no reward.
        String exchange = notify.get("exchange");
        if ("1".equals(exchange)) {
            AppConfig.isExchanging = true;
            AppConfig.isCollecting = true;
            if (((MvpActivity) fragment.getActivity()).viewPager.getCurrentItem() != 3) {
                ((MvpActivity) fragment.getActivity()).zoneFlagView.setVisibility(View.VISIBLE);
                ImageView tab3 = ((MvpActivity) fragment.getActivity()).tabIndicator.exchangeFlag;
                if (tab3 != null) {
                    tab3.setVisibility(View.VISIBLE);
                }
            } else {
                // On page 3 only the tab badge is shown; the zone flag stays as it was.
                ImageView tab3 = ((MvpActivity) fragment.getActivity()).tabIndicator.exchangeFlag;
                if (tab3 != null) {
                    tab3.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
