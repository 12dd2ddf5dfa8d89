/*
 * Touch listener that hides the soft keyboard of the register web view activity on every touch
 * event and never consumes the event.
 */
package com.privetix.android.activity;

import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.v4.ad.KeyboardUtils;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final RegisterWebViewActivity activity;

    HideKeyboardTouchListener(RegisterWebViewActivity a) {
        this.activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtils.hideSoftInput(this.activity);
        return false;
    }
}
