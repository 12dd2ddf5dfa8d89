/*
 * Writes one progress sample into the time labels and the seek bar.
 */
package com.privetix.android.activity;

class ProgressUpdateRunnable3 implements Runnable {
    final ProgressTimerTask2 task;
    final int position;
    final int duration;

    ProgressUpdateRunnable3(ProgressTimerTask2 task, int position, int duration) {
        super();
        this.task = task;
        this.position = position;
        this.duration = duration;
    }

    public void run() {
        this.task.activity.playerHolder.currentTimeText.setText(this.task.activity.formatTime(this.position));
        this.task.activity.playerHolder.totalTimeText.setText(this.task.activity.formatTime(this.duration));
        // The float division avoids integer truncation. At 30000 of 120000 ms with max 100, this
        // sets the bar to 25.
        this.task.activity.playerHolder.seekBar.setProgress((int) ((float) this.position / this.duration * this.task.activity.playerHolder.seekBar.getMax()));
    }
}
