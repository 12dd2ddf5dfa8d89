/*
 * Receives timer messages: a message with what 1 carries an ActionContext, which gets reset. The
 * owning TimerAction is held only weakly, so once it has been collected every message is dropped.
 */
package com.ralnevio.v4.action;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/*
 * 处理定时消息的 Handler
 */
final class MessageHandler extends Handler {

	/**
	 * Weak, so a pending message does not keep the owner alive.
	 */
	private final WeakReference ownerRef;

	public MessageHandler(TimerAction timerAction) {
		this.ownerRef = new WeakReference(timerAction);
	}

	@Override
	public final synchronized void handleMessage(Message message) {
		super.handleMessage(message);
		TimerAction owner = (TimerAction) this.ownerRef.get();
		if ((owner == null) || (message == null)) {
			return;
		}
		// Codes other than 1 are ignored.
		switch (message.what) {
		case 1:
			ActionContext context = (ActionContext) message.obj;
			if (context != null) {
				context.reset();
			}
			break;
		}
	}
}
