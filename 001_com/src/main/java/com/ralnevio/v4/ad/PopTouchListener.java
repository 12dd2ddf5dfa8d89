/*
 * Asks the touched view's parent not to intercept the gesture and returns true to consume every
 * event, so the view's own touch handling does not run.
 */
package com.ralnevio.v4.ad;

import android.view.MotionEvent;
import android.view.View;

class PopTouchListener implements View.OnTouchListener
{
    final AdManager adManager;
    PopTouchListener(AdManager adManager)
    {
    	this.adManager = adManager;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }
}
