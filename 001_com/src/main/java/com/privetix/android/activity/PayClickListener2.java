/*
 * Opens the pay page through AppLauncher.openUrl with the stored context each time the attached
 * view is tapped.
 */
package com.privetix.android.activity;

import android.content.Context;
import android.view.View;

import com.ralnevio.v4.ad.AppLauncher;

class PayClickListener2 implements View.OnClickListener {
	final VideoDetailActivity_new activity;
	final Context context;
	
	PayClickListener2(VideoDetailActivity_new activity2, Context context2){
		activity = activity2;
		context = context2;
	}

	@Override
	public void onClick(View v) {
		AppLauncher.openUrl(context, "http://www.videosite.example/pay.php");
	}
}
