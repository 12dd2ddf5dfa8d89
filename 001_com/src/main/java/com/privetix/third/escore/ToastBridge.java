/*
 * Shows the given text as a short Toast, using the WActivity's context.
 */
package com.privetix.third.escore;

import android.widget.Toast;

class ToastBridge
{
	final WActivity activity;

	ToastBridge(WActivity activity)
	{
		this.activity = activity;
	}

	public void toast(String msg)
	{
		Toast.makeText(activity.context, msg, Toast.LENGTH_SHORT).show();
	}
}
