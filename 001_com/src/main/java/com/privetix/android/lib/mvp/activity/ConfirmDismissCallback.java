/*
 * On confirmation, dismisses the given DialogManager and then asks the activity to show its
 * incomplete dialog, in that order, so the first dialog is closed before the second is requested.
 */
package com.privetix.android.lib.mvp.activity;

import com.ralnevio.v4.common.DialogManager;

class ConfirmDismissCallback implements DialogManager.OnConfirmListener {
    final ConfirmVirtualEntityExchangeActivity activity;
    final DialogManager helper;

    ConfirmDismissCallback(ConfirmVirtualEntityExchangeActivity activity, DialogManager helper) {
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void onConfirm() {
        helper.dismiss();
        activity.showIncompleteDialog();
    }
}
