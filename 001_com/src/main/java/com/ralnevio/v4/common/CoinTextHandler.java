/*
 * Receives Integer counts from CosineCountTask and shows each one in the TextView as the
 * myzone_coin string followed by the thousands-grouped number.
 */
package com.ralnevio.v4.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.privetix.android.lib.mvp.R;

final class CoinTextHandler extends Handler {

	final TextView textView;
	final Context context;

	CoinTextHandler(TextView textview, Context context) {
		this.textView = textview;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj must be an Integer; any other object throws ClassCastException.
		int i = ((Integer) msg.obj).intValue();
		textView.setText((new StringBuilder()).append(
				context.getString(R.string.myzone_coin)).append(CommonUtils
				.formatNumberString((new StringBuilder()).append(i)
						.append("").toString())).toString());
	}
}
