/*
 * Decides what the play button does. With noAdRight, playback starts at once. Without it, a user
 * lacking wall configuration, currentUserInfo or userExtraInfo is sent to startLogin with 205, and
 * any other user is shown the no-ad exchange.
 */
package com.privetix.android.activity;

import android.view.View;

class PlayClickListener implements android.view.View.OnClickListener {
    final VideoDetailActivity_new activity;

    PlayClickListener(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.noAdRight) {
            activity.startPlayback(activity.playerHolder, activity.handler, activity.hideControlsRunnable);
        } else if (!com.privetix.android.base.PrivetixApplication.getWallConfigured() || com.privetix.android.base.PrivetixApplication.currentUserInfo == null || com.privetix.android.base.PrivetixApplication.userExtraInfo == null) {
            activity.startLogin(205);
        } else {
            activity.showNoAdExchange();
        }
    }
}
