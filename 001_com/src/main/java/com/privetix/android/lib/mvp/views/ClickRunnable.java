/*
 * Delayed check posted by ActionBarView on the first bar tap: a count of exactly one becomes a
 * single-click callback and any higher count a double-click callback. The count is then zeroed so
 * the next tap starts a new burst.
 */
package com.privetix.android.lib.mvp.views;

import com.ralnevio.v4.ad.Logger;

class ClickRunnable implements Runnable {
    final ActionBarView actionBar;

    ClickRunnable(ActionBarView actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void run() {
        if (actionBar.clickCount == 1) { // 单击事件
            Logger.info(actionBar.TAG, "onSingleClick()");
            if (actionBar.actionBarClickListener != null) {
                actionBar.actionBarClickListener.onSingleClick();
            }
        } else {// 双击事件
            Logger.info(actionBar.TAG, "onDoubleClick()");
            if (actionBar.doubleClickListener != null) {
                actionBar.doubleClickListener.onDoubleClick2();
            }
        }
        actionBar.clickCount = 0;
    }
}
