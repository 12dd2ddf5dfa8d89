/*
 * Sends a count that rises from 0 to amplitude along a half cosine, one Integer message per run.
 * CommonUtils.startCountTimer runs it every 10 ms after a 2000 ms delay.
 */
package com.ralnevio.v4.common;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

final class CosineCountDelayedTask extends TimerTask {

	final int duration;
	final Handler handler;
	final int amplitude;
	private int elapsed;
	final Timer timer;

	CosineCountDelayedTask(int duration, Handler handler, int amplitude, Timer timer) {
		super();
		this.duration = duration;
		this.handler = handler;
		this.amplitude = amplitude;
		this.timer = timer;
	}

	@Override
	public void run() {
		elapsed += 10;
		// Stops only on exact equality, so duration has to be a positive multiple of 10 for the
		// timer to be cancelled.
		if (elapsed == duration) {
			Message msg = handler.obtainMessage();
			msg.obj = Integer.valueOf(amplitude);
			handler.sendMessage(msg);
			timer.cancel();
		} else {
			// Equals A/2*(1-cos(pi*e/d)); with A=1000, d=1000 and e=500 it gives 500.
			int temp = (int) (amplitude / 2
					* Math.cos((Math.PI / duration) * (elapsed + duration))
					+ amplitude / 2);
			Message msg = handler.obtainMessage();
			msg.obj = Integer.valueOf(temp);
			handler.sendMessage(msg);
		}
	}
}
