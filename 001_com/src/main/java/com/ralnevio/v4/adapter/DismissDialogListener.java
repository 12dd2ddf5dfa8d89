/*
 * Dismisses the message dialog built in handleExchangeResult when its button is clicked; the
 * adapter reference it keeps is not read.
 */
package com.ralnevio.v4.adapter;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final Dialog dialog;
    final CreditsExchangeAdapter adapter;

    DismissDialogListener(CreditsExchangeAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
