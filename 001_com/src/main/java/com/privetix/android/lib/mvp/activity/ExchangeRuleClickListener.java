/*
 * Opens RuleActivity from MyExchangeActivity when its action bar's rule button is clicked, using
 * an explicit Intent with no extras.
 */
package com.privetix.android.lib.mvp.activity;

import android.content.Intent;

import com.privetix.android.lib.mvp.views.ActionBarView;

class ExchangeRuleClickListener implements
		ActionBarView.OnRuleClickListener {
	ExchangeRuleClickListener(MyExchangeActivity activity) {
		this.activity = activity;
	}

	final MyExchangeActivity activity;

	@Override
	public void onRuleClick() {
		final Intent i = new Intent(activity, RuleActivity.class);
		activity.startActivity(i);
	}
}
