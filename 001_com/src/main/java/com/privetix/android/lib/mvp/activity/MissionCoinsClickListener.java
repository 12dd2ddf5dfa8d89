/*
 * Uses MyMissionActivity's action bar rule button to collect coins. With pending tasks it asks for
 * confirmation, and a confirm starts the request through CollectCoinsConfirmListener; otherwise it
 * only reports that there are no coins.
 */
package com.privetix.android.lib.mvp.activity;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.views.ActionBarView;
import com.ralnevio.v4.common.DialogManager;

class MissionCoinsClickListener implements
		ActionBarView.OnRuleClickListener {
	MissionCoinsClickListener(MyMissionActivity activity) {
		this.activity = activity;
	}

	final MyMissionActivity activity;

	@Override
	public void onRuleClick() {
		if(activity.hasPendingTask()) {
			new DialogManager(activity).setButtonTexts(new String[] {
					activity.getResources().getString(R.string.confirm), 
					activity.getResources().getString(R.string.back) })
					.setMessages(new String[] {
							activity.getString(R.string.is_collect_all_coins) }).setConfirmListener(
									new CollectCoinsConfirmListener(this)).createDialog().show();
		} else {
			// This dialog has one button and no confirm listener, so it only informs the user.
			new DialogManager(activity).setButtonTexts(new String[]{activity.getString(R.string.confirm)}).setMessages(
					new String[]{activity.getString(R.string.no_coin)}).createDialog().show();
		}
	}
}
