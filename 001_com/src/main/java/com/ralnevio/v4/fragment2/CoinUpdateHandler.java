/*
 * Handles message 100 for RecommendFragment. When the hosting MvpActivity's pager shows page 0, it
 * animates the fragment's coin text to the user's point total, passing 1000 to the animation. On
 * any other page it posts the message again after 2000 ms, so it keeps polling until page 0
 * appears.
 */
package com.ralnevio.v4.fragment2;

import android.os.Handler;
import android.os.Message;

import com.privetix.android.lib.mvp.activity.MvpActivity;
import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.CommonUtils;

class CoinUpdateHandler extends Handler {
    final RecommendFragment fragment;
    CoinUpdateHandler(RecommendFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // LoadFinishedListener posts this message once, 2000 ms after the first successful coin
        // fetch.
        if (msg.what == 100) {
            try {
                if (fragment.getActivity() != null
                        && ((MvpActivity) fragment.getActivity()).viewPager != null) {
                    // animate only while the first tab is shown, otherwise retry later
                    if (((MvpActivity) fragment.getActivity()).viewPager
                            .getCurrentItem() == 0) {
                        CommonUtils.startCoinAnimation(fragment.getActivity(),
                                fragment.coinText,
                                Integer.valueOf(AppConfig.userExtraInfo.point),
                                1000);
                    } else {
                        // The retry loop ends once the fragment has no activity or the pager is
                        // null, because the check above then fails.
                        fragment.handler.sendEmptyMessageDelayed(100, 2000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
