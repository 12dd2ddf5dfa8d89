/*
 * When a "form_full_screen" broadcast arrives, it runs resumeRunnable on the UI thread, calls
 * updatePlayerLayout(true), and keeps the position and prior status sent in the intent. It then
 * posts message 99999 to the player handler after 1500 ms.
 */
package com.privetix.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FullScreenReceiver extends BroadcastReceiver {
	final VideoDetailActivity_new activity;
	
	FullScreenReceiver(VideoDetailActivity_new activity2){
		activity = activity2;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("form_full_screen".equals(action)) {
		  activity.runOnUiThread(activity.resumeRunnable);
		  activity.updatePlayerLayout(true);
		  activity.savedPosition = intent.getIntExtra("currentPosition", 0);
		  activity.savedState = intent.getIntExtra("mediaPlayerPreStatus", 4);
		  // Positions above 2000 step back 1000, so 5000 becomes 4000; 2000 or less is kept.
		  if(activity.savedPosition>2000){
			  activity.savedPosition -=1000;
		  }
		  activity.playerHandler.sendEmptyMessageDelayed(99999, 1500);
		}
	}
}
