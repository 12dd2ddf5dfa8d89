/*
 * Closes the dialog given at construction when a view is clicked and does nothing else, so the
 * confirm activity stays open.
 */
package com.privetix.android.lib.mvp.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final ConfirmVirtualEntityExchangeActivity activity;
    final Dialog dialog;

    DismissDialogClickListener(ConfirmVirtualEntityExchangeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
