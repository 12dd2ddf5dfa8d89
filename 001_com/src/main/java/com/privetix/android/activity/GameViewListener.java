package com.privetix.android.activity;

import com.ralnevio.v4.adapter.StaggeredAdapter;

class GameViewListener implements StaggeredAdapter.DataChangeListener {
    final GameActivity activity;

    GameViewListener(GameActivity act) {
        activity = act;
    }

    @Override
    public void onEnd() {
        if (activity.loadState == 0) {
            activity.hideLoading();
        }
    }

    @Override
    public void onStart() {
        // The loading indicator is shown and hidden only while loadState is 0.
        if (activity.loadState == 0) {
            activity.showLoading();
        }
    }
}
