package com.privetix.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.privetix.android.entity.ExchangeHistoryInfo;

import java.util.ArrayList;

/**
 * Receives the wall state that WallDataService fetched: the credits total and the exchange
 * records.
 */
class PointsReceiver extends BroadcastReceiver {
	final CreditsTaskActivity activity;

	PointsReceiver(CreditsTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.setCurrentTab(intent.getIntExtra("jifen", activity.tabIndex));
		ArrayList<ExchangeHistoryInfo> records = intent.getParcelableArrayListExtra("records");
		if (records != null && activity.redeemFragment != null) {
			activity.redeemFragment.showRecords(records);
		}
	}
}
