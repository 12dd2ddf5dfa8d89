/*
 * Opens LieyouActivity on a Paidan page built from the given bid, passing a blank title and the
 * page address as extras, and then closes the dialog. The intent is built with the passed context
 * but started through VideoDetailActivity_new.
 */
package com.privetix.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class PaidanClickListener implements View.OnClickListener {
	final VideoDetailActivity_new activity;
	final String bid;
	final Context context;
	final Dialog dialog;
	
	PaidanClickListener(VideoDetailActivity_new activity2,
						String bid2,
						Context context2,
						Dialog dialog2){
		activity = activity2;
		bid = bid2;
		context = context2;
		dialog = dialog2;
	}

	@Override
	public void onClick(View v) {
		String url = "http://m.videosite.example/mobile/home.php?action=paidan&bid=" + bid + "&from=android&appMobile=1";
		Intent i = new Intent(context, LieyouActivity.class);
		i.putExtra("title", " ");
		i.putExtra("baseUrl", url);
    	activity.startActivity(i);

		dialog.dismiss();
	}
}
