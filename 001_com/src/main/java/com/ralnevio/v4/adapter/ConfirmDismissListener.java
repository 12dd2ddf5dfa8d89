/*
 * Click handler for the button of the not-enough-credits tip built in showNotEnoughTip; a click
 * only dismisses the dialog it was given.
 */
package com.ralnevio.v4.adapter;

import android.app.Dialog;
import android.view.View;

class ConfirmDismissListener implements View.OnClickListener {
    final CreditsExchangeAdapter adapter;
    final Dialog dialog;

    ConfirmDismissListener(CreditsExchangeAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
