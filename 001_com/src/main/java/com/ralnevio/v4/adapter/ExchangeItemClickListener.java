/*
 * Attached to each row's exchange button in getView and holds that row's item; a click passes the
 * item to handleExchangeClick, which chooses the dialog or the login screen.
 */
package com.ralnevio.v4.adapter;

import android.view.View;

import com.privetix.android.entity.ExchangeItem;

class ExchangeItemClickListener implements android.view.View.OnClickListener {
    final ExchangeItem item;
    final CreditsExchangeAdapter adapter;

    ExchangeItemClickListener(CreditsExchangeAdapter adapter,
            ExchangeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View view) {
        adapter.handleExchangeClick(item);
    }
}
