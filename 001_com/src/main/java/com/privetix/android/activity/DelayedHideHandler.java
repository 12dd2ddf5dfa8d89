/*
 * Hides the player control bar when a delayed message arrives, unless keepControlsVisible is set;
 * then message 0 is requeued for another 800 ms, so the check repeats until the flag clears.
 */
package com.privetix.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DelayedHideHandler extends Handler {
	final VideoDetailActivity3 activity;
	
	DelayedHideHandler(VideoDetailActivity3 activity2){
		activity = activity2;
	}
	
	@Override
	public void handleMessage(Message msg) {
        if(activity.keepControlsVisible){
        	activity.hideHandler.removeMessages(0);
        	activity.hideHandler.sendEmptyMessageDelayed(0, 800L);
        }else{
        	activity.playerHolder.controlBar.setVisibility(View.GONE);
        }
    }
}
