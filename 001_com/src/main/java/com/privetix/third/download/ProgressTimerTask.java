package com.privetix.third.download;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final NtActivity activity;
    int tickCount = 0;
    boolean finishing = false;
    int durationTicks = 3;
    int progress = 0;
    int progressStep = 0;

    ProgressTimerTask(NtActivity activity) {
        this.activity = activity;
    }

    void accelerate() {
        finishing = true;
        if (progress < 98) {
            progressStep = (100 - progress) / 5;
            if (progressStep == 0) progressStep = 1;
        }
    }

    void reset(int progressDuration) {
        tickCount = 0;
        durationTicks = progressDuration;
        finishing = false;
        progress = 0;
    }

    public void run() {
        if (!finishing) {
            tickCount++;
            if (tickCount == 600) {
                accelerate();
            } else {
                if (progress >= 98 || tickCount >= durationTicks * 20 - 1) return;

                // parabola that reaches 100 after durationTicks * 20 ticks
                float quadratic = 1f / (durationTicks * 2 * durationTicks * 2);
                float linear = 10f / durationTicks;
                progress = (int) (quadratic * (-tickCount * tickCount) + linear * tickCount);
                activity.handler.obtainMessage(0, progress).sendToTarget();
            }
        } else {
            progress += progressStep;
            if (progress >= 98) {
                progress = 100;
                activity.handler.obtainMessage(1).sendToTarget();
                this.cancel();
            }
            activity.handler.obtainMessage(0, progress).sendToTarget();
        }
    }
}
