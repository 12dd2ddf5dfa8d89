/*
 * After a fetch that returns rt 0 with a non-null msg, marks the fragment loaded and posts message
 * 100 after 2000 ms.
 */
package com.ralnevio.v4.fragment2;

import com.ralnevio.v4.common.UserInfoUtils;

class LoadFinishedListener implements UserInfoUtils.CoinListener {
    final RecommendFragment fragment;
    LoadFinishedListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResult(int rt, String msg) {
        if (rt == 0) {
            if (msg != null) {
                // loaded makes this fire only once per fragment, so repeated fetches do not post
                // extra animations.
                if (!fragment.loaded) {
                    fragment.loaded = true;

                    fragment.handler.sendEmptyMessageDelayed(100, 2000);
                }
            }
        }
    }

}
