/*
 * Shows or clears the player tip text on messages from the activity: what 0 hides and empties it,
 * what 1 shows msg.obj as text, and other codes are ignored. Nothing changes while tipsSuppressed
 * is set.
 */
package com.privetix.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class TipMessageHandler extends Handler {
	final VideoDetailActivity3 activity;
	
	TipMessageHandler(VideoDetailActivity3 activity2){
		activity = activity2;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(!activity.tipsSuppressed){
			switch (msg.what) {
			case 0:
				activity.playerHolder.tipText.setVisibility(View.GONE);
				activity.playerHolder.tipText.setText("");
				break;
			case 1:
				activity.playerHolder.tipText.setVisibility(View.VISIBLE);
				activity.playerHolder.tipText.setText(msg.obj.toString());
				break;
			default:
				break;
			}
		}
	}
	
}
