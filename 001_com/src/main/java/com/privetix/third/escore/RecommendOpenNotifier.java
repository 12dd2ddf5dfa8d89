/*
 * Callback for the YS initialization that showRecommendWall starts. Success opens the wall page
 * without animation and passes page type 0, while the direct path in showRecommendWall passes 1.
 */
package com.privetix.third.escore;

import android.content.Intent;

class RecommendOpenNotifier implements Notifier {

    final RecommendWallManager manager;

    private final String url;

    RecommendOpenNotifier(RecommendWallManager recommendwallmanager, String s) {
        manager = recommendwallmanager;
        url = s;
    }

    @Override
    public void updateScoreFailed(int i, int j, String s) {
        // Failure is forwarded with fixed values whatever the arguments are.
        if (manager.updateScordNotifier != null) {
            manager.updateScordNotifier.updateScoreFailed(1, 400, "打开推荐墙墙失败!");
        }
    }

    @Override
    public void updateScoreSuccess(int i, int j, int k, String s) {
        Intent intent = new Intent(manager.context, WActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("pageType", 0);
        manager.context.startActivity(intent);
    }

}
