/*
 * Turns a tap into cancelReply while a list item is checked. ACTION_DOWN stores the touch point on
 * the activity, and ACTION_UP measures how far the finger moved from it. Every event returns
 * false, so the touch still reaches the view's other handlers.
 */
package com.privetix.android.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;

import com.ralnevio.v4.adapter.VideoDetailListAdapter;

class VideoTouchListener2 implements android.view.View.OnTouchListener {
    final VideoDetailActivity_new activity;

    VideoTouchListener2(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.touchDownX = event.getX();
                activity.touchDownY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                float dx = event.getX() - activity.touchDownX;
                float dy = event.getY() - activity.touchDownY;
                VideoDetailListAdapter adapter = activity.getListAdapter();
                // a finger that moved less than 10px counts as a tap
                if (!(view instanceof CheckedTextView) && adapter.isItemChecked() && Math.abs(dx) < 10F && Math.abs(dy) < 10F) {
                    activity.cancelReply(adapter);
                }
                break;

            default:
                return false;
        }
        return false;
    }
}
