/*
 * Click handler that dismisses the dialog it was built with; showRedeemDialog sets it as the
 * redeem view's close listener.
 */
package com.ralnevio.v4.adapter;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    final Dialog dialog;
    final CreditsExchangeAdapter adapter;

    CloseDialogListener(CreditsExchangeAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
