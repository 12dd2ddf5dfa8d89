/*
 * Links YS initialization to the ad wall: success starts the ad fetch through getData, while
 * failure only shows a toast and fetches nothing.
 */
package com.privetix.third.escore;

import android.widget.Toast;

class WallInitNotifier implements Notifier {

    final AdWallManager manager;

    WallInitNotifier(AdWallManager adwallmanager) {
        manager = adwallmanager;
    }

    @Override
    public void updateScoreFailed(int i, int j, String s) {
        Toast.makeText(manager.context, "初始化接口调用失败,获取推荐墙数据失败！",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateScoreSuccess(int i, int j, int k, String s) {
        manager.getData();

    }

}
