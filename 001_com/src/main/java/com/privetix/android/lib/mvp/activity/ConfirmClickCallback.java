/*
 * Turns a dialog confirmation into a view click: confirming runs the wrapped click listener with a
 * null View, so that listener must not rely on its argument.
 */
package com.privetix.android.lib.mvp.activity;

import android.view.View;

import com.ralnevio.v4.common.DialogManager;

class ConfirmClickCallback implements DialogManager.OnConfirmListener {
    final ConfirmVirtualEntityExchangeActivity activity;
    final View.OnClickListener listener;

    ConfirmClickCallback(ConfirmVirtualEntityExchangeActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        listener.onClick(null);
    }
}
