/*
 * Closes the dialog, then starts LieyouActivity with a "baseUrl" extra. That extra is a mobile
 * page address built from bid plus fixed query parameters.
 */
package com.privetix.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OpenIdolPageListener implements OnClickListener {
	final VideoDetailActivity3 activity;

	final Dialog dialog;

	final String bid;

	final Context context;

	OpenIdolPageListener(VideoDetailActivity3 activity, Dialog dialog,
			String bid, Context context) {
		super();
		this.activity = activity;
		this.dialog = dialog;
		this.bid = bid;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The current time in milliseconds is appended as t, so each click builds a different
		// address; at time 1000 ms the address ends in "&t=1000".
		String baseUrl = "http://m.videosite.example/mobile/home.php?action=idol&bid="
				+ bid + "&from=android&aipaiMobile=1&t="
				+ System.currentTimeMillis();
		Intent mIntent = new Intent(context, LieyouActivity.class);
		mIntent.putExtra("baseUrl", baseUrl);
		activity.startActivity(mIntent);
	}
}
