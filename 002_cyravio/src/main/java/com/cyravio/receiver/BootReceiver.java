package com.cyravio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * An app added or removed: BootReceiverLogic counts the ads' installs.
 */
public class BootReceiver extends BroadcastReceiver {

	private final IBootReceiver logic = new BootReceiverLogic();

	@Override
	public void onReceive(Context context, Intent intent) {
		logic.onReceive(context, intent);
	}
}
