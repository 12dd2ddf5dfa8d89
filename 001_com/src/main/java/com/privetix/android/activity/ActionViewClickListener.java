/*
 * Forwards every click on the attached view to the activity's onActionClick, passing the clicked
 * view along unchanged.
 */
package com.privetix.android.activity;

import android.view.View;

class ActionViewClickListener implements View.OnClickListener {
    final VideoDetailActivity_new activity;

    ActionViewClickListener(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onActionClick(view);
    }
}
