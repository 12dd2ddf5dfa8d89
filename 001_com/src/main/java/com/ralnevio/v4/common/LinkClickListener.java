/*
 * Opens the exchange item's use URL in a browser with the DialogManager's context; the URL is read
 * at click time, and the detail dialog attaches this only when it is non-empty.
 */
package com.ralnevio.v4.common;

import android.view.View;

class LinkClickListener implements android.view.View.OnClickListener{
	final com.privetix.android.lib.mvp.entity.ExchangeItemInfo exchangeItem;
	final DialogManager dialogManager;
	
	LinkClickListener(DialogManager dialogManager, com.privetix.android.lib.mvp.entity.ExchangeItemInfo exchangeItem){
		this.dialogManager = dialogManager;
		this.exchangeItem = exchangeItem;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		CommonUtils.openBrowser(dialogManager.context, exchangeItem.getUseUrl());
	}
}
