/*
 * Relays a back press from the custom action bar to the activity's onBackClicked hook, then
 * finishes that activity.
 */
package com.ralnevio.v4.base;

import com.privetix.android.lib.mvp.views.ActionBarView;

class BackClickListener implements ActionBarView.OnBackClickListener {
    final MvpBaseSherlockActivity activity;
    BackClickListener(MvpBaseSherlockActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onBackClick() {
        activity.onBackClicked();
        activity.finish();
    }
}
