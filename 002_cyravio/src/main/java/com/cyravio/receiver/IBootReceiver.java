package com.cyravio.receiver;

import android.content.Context;
import android.content.Intent;

/**
 * What BootReceiver hands to its logic.
 */
public interface IBootReceiver {

	void onReceive(Context context, Intent intent);
}
