/*
 * Consumes every touch on the pause ad view, stops its parent from intercepting the gesture, and
 * resumes ImageLoader's paused image loading.
 */
package com.privetix.android.activity;

import android.view.MotionEvent;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

class PauseAdTouchListener implements View.OnTouchListener {
    final FullScreenVideoPlayActivity_VideoView activity;

    PauseAdTouchListener(FullScreenVideoPlayActivity_VideoView act){
        activity = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        ImageLoader.getInstance().resume();
        return true;
    }
};
