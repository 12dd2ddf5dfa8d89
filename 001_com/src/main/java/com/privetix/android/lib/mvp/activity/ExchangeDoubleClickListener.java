/*
 * Scrolls MyExchangeActivity's exchange list back to its first row when the action bar is
 * double-clicked, and logs the event under the activity's tag.
 */
package com.privetix.android.lib.mvp.activity;

import com.privetix.android.lib.mvp.views.ActionBarView;
import com.ralnevio.v4.ad.Logger;

class ExchangeDoubleClickListener implements
		ActionBarView.OnActionBarDoubleClickListener {
	ExchangeDoubleClickListener(MyExchangeActivity activity) {
		this.activity = activity;
	}

	final MyExchangeActivity activity;

	@Override
	public void onDoubleClick2() {
		Logger.info("MyExchangeActivity", "onDoubleClick()");
		activity.listView.setSelection(0);
	}
}
