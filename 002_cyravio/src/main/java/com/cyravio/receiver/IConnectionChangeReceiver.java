package com.cyravio.receiver;

import android.content.Context;
import android.content.Intent;

/**
 * What ConnectionChangeReceiver hands to its logic.
 */
public interface IConnectionChangeReceiver {

	void onReceive(Context context, Intent intent);
}
