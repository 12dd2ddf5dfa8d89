/*
 * When the staggered adapter reports that its items are shown, sends message 9999 to the game
 * handler three seconds later, and GameHandler answers it by loading again.
 */
package com.privetix.android.activity;

import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.adapter.StaggeredAdapter;

class AllViewsGotListener implements StaggeredAdapter.ItemsShownListener {
    final GameActivity activity;

    AllViewsGotListener(GameActivity act) {
        activity = act;
    }

    @Override
    public void onShown() {
        Logger.debug("GameActivity", "onAllViewGot");
        activity.gameHandler.sendEmptyMessageDelayed(9999, 3000);
    }
}
