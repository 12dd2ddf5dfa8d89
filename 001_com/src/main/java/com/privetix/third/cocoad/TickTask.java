package com.privetix.third.cocoad;

import java.util.TimerTask;

class TickTask extends TimerTask {
    final CountdownView countdown;

    TickTask(CountdownView countdown1) {
        super();
        countdown = countdown1;
    }

    @Override
    public void run() {
        countdown.handler.post(countdown.tickRunnable);
    }
}
