/*
 * Handles messages on the thread that owns this handler for an ActController activity. Message
 * what 0, sent by CloseTimerThread after the close delay, adds a close button to the controller's
 * container, but only when closing is enabled. Message what 1 goes to handleStateChange. Other
 * values are ignored.
 */
package com.privetix.third.ad;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.FrameLayout;

public class CloseButtonHandler extends Handler {	
	final ActController controller;

	public CloseButtonHandler(ActController controller) {
		super();
		this.controller = controller;
	}

	public void handleMessage(Message msg) {
		if( msg.what == 0 && ActController.isCloseEnabled(controller) ) {
			Button button = new Button(controller);
        	button.setText("关闭");
        	// The listener reaches the controller through this handler's controller field.
        	button.setOnClickListener(new CloseClickListener(this));
        	FrameLayout frameLayout = new FrameLayout(controller);
        	frameLayout.setLayoutParams( new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT) );
        	frameLayout.addView(button);
        	ActController.getContainer(controller).addView(frameLayout);
        	
		} else if( msg.what == 1 ) {
			ActController.handleStateChange(controller);
		}
	}	
}
