/*
 * Callback for the YS initialization that showYiJiHuaWall starts. On success it opens the wall
 * page with page type 1 and applies the saved enter and exit animations, which requires
 * manager.context to be an Activity.
 */
package com.privetix.third.escore;

import android.app.Activity;
import android.content.Intent;

class RecommendOpenAnimNotifier implements Notifier {

    final RecommendWallManager manager;

    private final String url;

    private final int enterAnim;

    private final int exitAnim;

    RecommendOpenAnimNotifier(RecommendWallManager recommendwallmanager,
            String s, int i, int j) {
        manager = recommendwallmanager;
        url = s;
        enterAnim = i;
        exitAnim = j;
    }

    @Override
    public void updateScoreFailed(int i, int j, String s) {
        // The incoming code and message are ignored; the listener, when set, always gets code 1,
        // 400 and a fixed message.
        if (manager.updateScordNotifier != null) {
            manager.updateScordNotifier.updateScoreFailed(1, 400, "打开推荐墙墙失败!");
        }
    }

    @Override
    public void updateScoreSuccess(int i, int j, int k, String s) {
        Intent intent = new Intent(manager.context, WActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("pageType", 1);
        manager.context.startActivity(intent);
        ((Activity) manager.context).overridePendingTransition(enterAnim,
                exitAnim);
    }

}
