/*
 * Keeps a reference to the wall activity; recoreTime ignores its argument.
 */
package com.privetix.third.escore;

class TimeRecorder {
    final WActivity activity;

    TimeRecorder(WActivity activity) {
        this.activity = activity;
    }

    public void recoreTime(String time) {
    }
}
