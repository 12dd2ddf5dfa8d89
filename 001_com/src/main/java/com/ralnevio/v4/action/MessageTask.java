/*
 * Timer task that, on each run, sends a message with what 1 carrying its ActionContext through the
 * owner's callback, which is the message MessageHandler answers by resetting that context.
 */
package com.ralnevio.v4.action;

import java.util.TimerTask;

/*
 * 实现 TimerTask抽象类。发送消息
 */
final class MessageTask extends TimerTask {
	private TimerAction owner;
	private final ActionContext message;

	MessageTask(TimerAction timerAction, ActionContext actionContext) {
		this.owner = timerAction;
		this.message = actionContext;
	}

	@Override
	public final void run() {
		this.owner.callback.sendMessage(this.owner.callback.obtainMessage(1, this.message));
	}
}
