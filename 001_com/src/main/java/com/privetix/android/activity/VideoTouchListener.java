package com.privetix.android.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.CheckedTextView;

import com.ralnevio.v4.adapter.VideoDetailAdapter2;

/**
 * Detects a tap on the touched view. The down point is stored on the activity. On release within
 * 10 px of that point on both axes, onVideoTap is called if the adapter reports a checked comment
 * and the view is not a CheckedTextView. Returning false leaves every event to the view's normal
 * handling.
 */
class VideoTouchListener implements OnTouchListener {

	final VideoDetailActivity3 activity;

	VideoTouchListener(VideoDetailActivity3 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.downX = event.getX();
			activity.downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			float x = event.getX();
			float y = event.getY();
			// For example, down at (100, 200) and up at (105, 196) gives offsets 5 and -4, which
			// counts as a tap; an offset of 10 on either axis does not.
			float xPosition = x - activity.downX;
			float yPosition = y - activity.downY;

			VideoDetailAdapter2 adapter = ((VideoDetailAdapter2) activity.listView
					.getAdapter());
			if (!(v instanceof CheckedTextView) && adapter.hasCheckedComment()
					&& Math.abs(xPosition) < 10 && Math.abs(yPosition) < 10) {
				activity.onVideoTap(adapter);
			}
			break;
		}
		return false;
	}
}
