package com.cyravio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The network changed: ConnectionChangeReceiverLogic retries failed downloads and the push ads.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

	private final IConnectionChangeReceiver logic = new ConnectionChangeReceiverLogic();

	@Override
	public void onReceive(Context context, Intent intent) {
		logic.onReceive(context, intent);
	}
}
