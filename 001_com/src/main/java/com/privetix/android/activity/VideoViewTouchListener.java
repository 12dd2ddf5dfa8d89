/*
 * Tells taps from sideways drags on the video area. A tap toggles the control bar, hiding it when
 * visible and refreshing the controls otherwise. A mostly horizontal move marks the gesture as
 * moved, so the release does nothing.
 */
package com.privetix.android.activity;

import android.view.MotionEvent;
import android.view.View;

class VideoViewTouchListener implements View.OnTouchListener {
    /**
     * moved, startX and startY hold the state of one gesture and are reset on each ACTION_DOWN.
     */
    boolean moved = false;
    float startX = 0;
    float startY = 0;
    final FullScreenVideoPlayActivity_VideoView activity;

    VideoViewTouchListener(FullScreenVideoPlayActivity_VideoView act) {
        activity = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    if (activity.barVisible) {
                        activity.hideBar();
                    } else {
                        activity.refreshControls();
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX() - startX;
                float y = event.getY() - startY;
                // A ratio |dy/dx| under 0.45 means the move is within about 24 degrees of
                // horizontal; for example, dx 100 and dy 40 give 0.4 and set moved. When dx is 0
                // the ratio is infinite or NaN, so the test fails.
                float tan2 = Math.abs(y / x);
                if (tan2 < 0.45f) {
                    moved = true;
                    return true;
                }
                break;
        }
        // Every event is consumed, whichever action it carries.
        return true;
    }
}
