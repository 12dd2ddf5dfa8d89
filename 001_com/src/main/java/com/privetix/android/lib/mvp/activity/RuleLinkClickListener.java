/*
 * Opens RuleActivity from MvpActivity when the action bar's rule button is clicked, using an
 * explicit Intent with no extras.
 */
package com.privetix.android.lib.mvp.activity;

import android.content.Intent;

import com.privetix.android.lib.mvp.views.ActionBarView;

class RuleLinkClickListener implements
		ActionBarView.OnRuleClickListener {

	RuleLinkClickListener(MvpActivity activity) {
		this.activity = activity;
	}

	final MvpActivity activity;

	@Override
	public void onRuleClick() {
		Intent intent = new Intent(activity, RuleActivity.class);
		activity.startActivity(intent);
	}
}
