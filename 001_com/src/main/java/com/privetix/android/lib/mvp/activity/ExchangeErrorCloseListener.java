package com.privetix.android.lib.mvp.activity;

import android.view.View;

class ExchangeErrorCloseListener implements View.OnClickListener {
    final VirtualExchangeResultCallback activity;


    ExchangeErrorCloseListener(VirtualExchangeResultCallback activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The field is the result callback, so its activity field is the screen to close.
        activity.activity.finish();
    }
}
