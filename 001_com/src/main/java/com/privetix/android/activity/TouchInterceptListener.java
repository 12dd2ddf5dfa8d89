/*
 * Keeps touch gestures inside the view it is attached to.
 */
package com.privetix.android.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchInterceptListener implements View.OnTouchListener {
    final VideoDetailActivity_new activity;

    TouchInterceptListener(VideoDetailActivity_new activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Tells the parent and its ancestors not to take over this gesture, so a scrolling parent
        // cannot steal it.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        // Returning true consumes the event, so the view's own click handling does not run.
        return true;
    }
}
