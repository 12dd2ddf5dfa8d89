package com.privetix.android.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;

import com.ralnevio.v4.adapter.VideoDetailListAdapter;

/**
 * Cancels the pending reply when the adapter has a checked item and the user taps elsewhere.
 */
class VideoTouchListener2 implements android.view.View.OnTouchListener {
    final VideoDetailActivity_new activity;

    VideoTouchListener2(VideoDetailActivity_new videodetailactivity_new) {
        super();
        activity = videodetailactivity_new;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // 0 is ACTION_DOWN, which records the start point; 1 is ACTION_UP, which measures the
        // move.
        switch (motionevent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.touchDownX = motionevent.getX();
                activity.touchDownY = motionevent.getY();
                break;

            case MotionEvent.ACTION_UP:
                // Down at (100, 50) and up at (109, 47) give 9 and -3, both under 10, so the touch
                // is a tap.
                float f = motionevent.getX() - activity.touchDownX;
                float f1 = motionevent.getY() - activity.touchDownY;
                VideoDetailListAdapter videodetaillistadapter = activity.getListAdapter();
                // a finger that moved less than 10px counts as a tap
                if (!(view instanceof CheckedTextView) && videodetaillistadapter.isItemChecked() && Math.abs(f) < 10F && Math.abs(f1) < 10F) {
                    activity.cancelReply(videodetaillistadapter);
                }
                break;

            default:
                return false;
        }
        // Always returns false, so the touched view still handles the event itself.
        return false;
    }
}
