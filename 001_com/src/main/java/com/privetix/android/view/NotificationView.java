package com.privetix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A bar that shows the result of an action for HIDE_DELAY ms: kind RESULT_SUCCESS on green, any
 * other kind (RESULT_FAILURE) on red.
 */
public class NotificationView extends TextView {
	public static final int RESULT_SUCCESS = 1;
	public static final int RESULT_FAILURE = 2;
	static final long HIDE_DELAY = 3000L;

	private final NotificationHideRunnable hideRunnable = new NotificationHideRunnable(this);

	public NotificationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setVisibility(GONE);
	}

	public void showResult(int kind, String message) {
		setText(message);
		setBackgroundColor(kind == RESULT_SUCCESS ? 0xff2e7d32 : 0xffc62828);
		setVisibility(VISIBLE);
		// A newer message gets its own full delay.
		removeCallbacks(hideRunnable);
		postDelayed(hideRunnable, HIDE_DELAY);
	}
}
