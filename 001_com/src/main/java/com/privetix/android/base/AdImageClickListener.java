package com.privetix.android.base;

import android.view.View;

import com.ralnevio.v4.ad.ItemAction;

class AdImageClickListener implements View.OnClickListener {

    final AdImageLoadListener listener;

    AdImageClickListener(AdImageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        ItemAction action = new ItemAction(listener.activity.exitAd);
        // For type "0" the dialog stays open while the action runs; any other type dismisses it
        // first.
        if (!"0".equals(listener.activity.exitAd.type)) {
            listener.activity.exitAdDialog.dismiss();
        }
        action.execute(listener.activity);
    }
}
