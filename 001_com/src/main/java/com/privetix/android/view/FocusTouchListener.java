/*
 * Touch handler that GuideMaskView installs on itself. When a finger lifts inside the highlighted
 * rectangle, it calls the focus-click listener if one is set.
 */
package com.privetix.android.view;

import android.view.MotionEvent;
import android.view.View;

/*package*/class FocusTouchListener implements View.OnTouchListener {
    final GuideMaskView guideMaskView;

    FocusTouchListener(final GuideMaskView guideMaskView) {
        this.guideMaskView = guideMaskView;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            // The raw Y is shifted by statusBarHeight, the same offset highlightView subtracted
            // when it built highlightRect, so both are in one frame.
            if (guideMaskView.highlightRect.contains((int) event.getRawX(),
                    (int) event.getRawY() - guideMaskView.statusBarHeight)) {
                if (guideMaskView.clickFocusViewListener != null) {
                    guideMaskView.clickFocusViewListener.onFocusClick();
                }
            }
            break;

        default:
            break;
        }
        // Returning true for every action consumes all touches, so views under the mask receive
        // none.
        return true;
    }
}
