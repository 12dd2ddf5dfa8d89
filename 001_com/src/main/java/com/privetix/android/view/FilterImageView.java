package com.privetix.android.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that darkens its picture while it is pressed, so that a tap on it shows.
 */
public class FilterImageView extends ImageView {
	/** Laid over the picture while pressed: black at 40% opacity. */
	static final int PRESSED_FILTER_COLOR = 0x66000000;

	public FilterImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (isPressed()) {
			setColorFilter(PRESSED_FILTER_COLOR, PorterDuff.Mode.SRC_ATOP);
		} else {
			clearColorFilter();
		}
	}
}
