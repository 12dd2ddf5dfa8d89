/*
 * Closes the data-loading activity when the action bar's back button is pressed, by forwarding
 * onBackClick straight to finish().
 */
package com.privetix.android.lib.mvp.activity;

import com.privetix.android.lib.mvp.views.ActionBarView;

class FinishActivityCallback implements ActionBarView.OnBackClickListener {
    final DataLoaderActivity activity;

    FinishActivityCallback(DataLoaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
