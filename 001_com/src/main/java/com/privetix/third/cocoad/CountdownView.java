/*
 * A text badge that counts down seconds over a translucent rounded rectangle. start schedules a
 * Timer that posts tickRunnable to the main-thread handler once a second. TickRunnable shows the
 * remaining seconds, decrements them, and calls the timeout listener once they reach zero.
 * PreDrawListener copies the measured size into width and height so that RoundRectShape draws the
 * background at the view's size.
 */
package com.privetix.third.cocoad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Timer;

public class CountdownView extends TextView {
    TimeoutCallback timeoutListener = null;
    String unitText = "秒";
    /**
     * setTime overwrites this value, and the next tick shows the new number.
     */
    int secondsLeft = 15;
    private Timer timer = null;
    Handler handler = new Handler();
    int width = 120;
    int height = 70;

    Runnable tickRunnable = new TickRunnable(this);
    Shape shape = new RoundRectShape(this);

    public CountdownView(Context context) {
        super(context);
        setBackgroundDrawable(createBackground());
        setTextColor(Color.WHITE);
        setTextSize(18F);
        setPadding(10, 7, 10, 7);
        setGravity(Gravity.CENTER);
        getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
    }


    private Drawable createBackground() {
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(shape);
        return drawable;
    }

    /**
     * Cancels any earlier timer so that only one is ticking. The first tick is scheduled with no
     * delay.
     */
    public void start() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TickTask(this), 0L, 1000L);
    }

    /**
     * After removing any queued tick, it clears the timer, listener and handler, so a pending tick
     * can no longer show text or call the listener.
     */
    public void stop() {
        timer.cancel();
        timer = null;
        timeoutListener = null;
        handler.removeCallbacks(tickRunnable);
        handler = null;
    }

    public void setOnTimeoutListener(TimeoutCallback listener) {
        timeoutListener = listener;
    }

    public void setTime(int time) {
        secondsLeft = time;
    }

}
