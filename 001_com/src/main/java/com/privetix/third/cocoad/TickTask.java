/*
 * Timer-thread task that posts the countdown step to the view's handler, so the text changes run
 * on the main thread.
 */
package com.privetix.third.cocoad;

import java.util.TimerTask;

class TickTask extends TimerTask {
    final CountdownView countdown;

    TickTask(CountdownView countdown) {
        super();
        this.countdown = countdown;
    }

    @Override
    public void run() {
        countdown.handler.post(countdown.tickRunnable);
    }
}
