/*
 * Serves both the exchange and cancel buttons of the dialog built in showConfirmTip, telling them
 * apart by view id. Both dismiss the dialog. Only the exchange button then calls doExchange, so
 * the request starts after the tip is closed. Any other id does nothing.
 */
package com.ralnevio.v4.adapter;

import android.app.Dialog;
import android.view.View;

import com.privetix.android.R;
import com.privetix.android.entity.ExchangeItem;

class ExchangeConfirmClickListener implements android.view.View.OnClickListener {
    final ExchangeItem item;
    final Dialog dialog;
    final CreditsExchangeAdapter adapter;

    ExchangeConfirmClickListener(CreditsExchangeAdapter adapter, Dialog dialog,
            ExchangeItem item) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.item = item;
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_exchange) {
            dialog.dismiss();
            adapter.doExchange(item);
        } else if (id == R.id.btn_cancel) {
            dialog.dismiss();
        }
    }
}
