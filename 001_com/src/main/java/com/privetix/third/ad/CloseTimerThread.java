/*
 * Background thread that sleeps for the controller's close delay and then posts message what 0 to
 * the controller's handler, which adds the close button. If the sleep is interrupted, it prints
 * the stack trace and sends the message at once.
 */
package com.privetix.third.ad;

import android.os.Message;

public class CloseTimerThread extends Thread {	
	final ActController controller;

	public CloseTimerThread(ActController controller) {
		super();
		this.controller = controller;
	}

	public void run() {        			
		try {
		   sleep(ActController.getCloseDelay(controller));
	    } catch (InterruptedException e) {
		   e.printStackTrace();	
	    }
	    Message msgToSend = new Message();					
	    msgToSend.what = 0;	    
		ActController.getHandler(controller).sendMessage(msgToSend);
       }
}
