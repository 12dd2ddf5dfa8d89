/*
 * One countdown step, run on the main thread. While seconds remain it shows the number and the
 * unit text, then decrements the count. At zero it calls the timeout listener, and it calls it
 * again on each later tick until the view is stopped.
 */
package com.privetix.third.cocoad;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

class TickRunnable implements Runnable {
    final CountdownView countdown;

    TickRunnable(CountdownView countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        if (countdown.secondsLeft > 0) {
            SpannableString s = new SpannableString((new StringBuilder()).append(countdown.secondsLeft).append(countdown.unitText).toString());
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.rgb(255, 136, 136));
            // Only the digits are tinted. For 12, the span covers characters 0 to 2 and the unit
            // text stays white.
            s.setSpan(fcs, 0, String.valueOf(countdown.secondsLeft).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            countdown.setText(s);
            countdown.secondsLeft--;
            return;
        }
        if (countdown.timeoutListener != null)
            countdown.timeoutListener.onTimeout();
    }
}
