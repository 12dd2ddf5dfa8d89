/*
 * Finishes the confirm activity when the type-2 result dialog's button is clicked, reaching the
 * activity through the creating result callback.
 */
package com.privetix.android.lib.mvp.activity;

import android.view.View;

class ExchangeFailCloseListener implements View.OnClickListener {
    final VirtualExchangeResultCallback callback;


    ExchangeFailCloseListener(VirtualExchangeResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.finish();
    }
}
