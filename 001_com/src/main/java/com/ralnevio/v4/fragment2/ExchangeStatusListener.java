/*
 * When the login callback reports code 2, fetches notifications and coins through the fragment's
 * two register methods; other codes do nothing.
 */
package com.ralnevio.v4.fragment2;

import com.ralnevio.v4.common.UserInfoUtils;

class ExchangeStatusListener implements UserInfoUtils.LoginListener {
    final RecommendFragment fragment;
    ExchangeStatusListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onLoggedIn(int code) {
        if (code == 2) {
            fragment.registerExchangeListener();
            fragment.registerZoneListener();
        }
    }
}
