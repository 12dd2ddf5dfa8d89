/*
 * Routes clicks from whatever views it is attached to into the activity's onViewClick.
 */
package com.privetix.android.activity;

import android.view.View;

class GenericClickListener implements View.OnClickListener {
    final VideoDetailActivity_new activity;

    GenericClickListener(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onViewClick(view);
    }
}
