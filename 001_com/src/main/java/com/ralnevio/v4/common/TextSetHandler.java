/*
 * Shows each Integer message from CosineCountDelayedTask in the TextView as a thousands-grouped
 * number, on the thread whose Looper built this handler.
 */
package com.ralnevio.v4.common;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

final class TextSetHandler extends Handler {

	final TextView textView;

	TextSetHandler(TextView textview) {
		this.textView = textview;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj must be an Integer, or a ClassCastException is thrown.
		int i = ((Integer) msg.obj).intValue();
		textView.setText(CommonUtils
				.formatNumberString((new StringBuilder()).append(i).append("")
						.toString()));
	}
}
