/*
 * Routes clicks on the player's control views to the activity's onControlClick.
 */
package com.privetix.android.activity;

import android.view.View;

class DetailControlClickListener implements View.OnClickListener {
    final VideoDetailActivity_new activity;

    DetailControlClickListener(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onControlClick(view);
    }
}
