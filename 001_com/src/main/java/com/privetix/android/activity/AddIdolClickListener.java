/*
 * Forwards the follow-button click to the activity, then records an analytics count once the click
 * has been handled.
 */
package com.privetix.android.activity;

import android.view.View;

class AddIdolClickListener implements View.OnClickListener {
    final VideoDetailActivity_new activity;

    AddIdolClickListener(VideoDetailActivity_new activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onAddIdolClick(view);
        com.umeng.analytics.MobclickAgent.onEvent(this.activity, "add_idol_btn_click_count");
    }
}
