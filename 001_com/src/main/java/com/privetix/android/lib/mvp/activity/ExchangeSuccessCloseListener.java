package com.privetix.android.lib.mvp.activity;

import android.view.View;

class ExchangeSuccessCloseListener implements View.OnClickListener {
    final VirtualExchangeResultCallback activity;

    ExchangeSuccessCloseListener(VirtualExchangeResultCallback activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The field is the result callback, so its activity field is the screen to close.
        activity.activity.finish();
    }
}
