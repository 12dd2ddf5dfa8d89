/*
 * Touch listener that gives the touched view focus on press and on release whenever it does not
 * already have it.
 */
package com.privetix.android.activity;

import android.view.MotionEvent;
import android.view.View;

class FocusOnTouchListener implements View.OnTouchListener {

    final RegisterWebViewActivity activity;

    FocusOnTouchListener(RegisterWebViewActivity a) {
        this.activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_UP:
            if (!v.hasFocus()) {
                v.requestFocus();
            }
            break;

        }
        // Returning false leaves the event unconsumed, so the view still processes the touch
        // itself.
        return false;
    }

}
