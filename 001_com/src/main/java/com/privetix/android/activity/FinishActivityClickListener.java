/*
 * Click listener that ends the video detail activity through finish() on any click of its view.
 */
package com.privetix.android.activity;

import android.view.View;

class FinishActivityClickListener implements android.view.View.OnClickListener {
    final VideoDetailActivity_new activity;

    FinishActivityClickListener(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
