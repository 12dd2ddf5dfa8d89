/*
 * Finishes the virtual-exchange confirm activity whenever the dialog it is attached to is
 * dismissed, however that dialog is closed.
 */
package com.privetix.android.lib.mvp.activity;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final ConfirmVirtualEntityExchangeActivity activity;

    FinishOnDismissListener(ConfirmVirtualEntityExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
