/*
 * Before each draw, copies the countdown's measured size into its width and height fields, which
 * RoundRectShape reads. Returning true lets the draw go ahead.
 */
package com.privetix.third.cocoad;

import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final CountdownView countdown;

    PreDrawListener(CountdownView countdown) {
        this.countdown = countdown;
    }

    @Override
    public boolean onPreDraw() {
        countdown.height = countdown.getMeasuredHeight();
        countdown.width = countdown.getMeasuredWidth();
        return true;
    }
}
