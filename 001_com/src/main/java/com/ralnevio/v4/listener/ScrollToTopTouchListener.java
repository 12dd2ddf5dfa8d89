package com.ralnevio.v4.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

/**
 * Set on a grid as its touch listener: while the grid is scrolled away from its top, the button
 * shows, and a click on it scrolls the grid back to the top and hides it again. The touch itself
 * is left to the grid.
 */
public class ScrollToTopTouchListener implements View.OnTouchListener, View.OnClickListener {

	final Context context;
	final ImageButton button;
	final View gridView;

	public ScrollToTopTouchListener(Context context, ImageButton button, View gridView) {
		this.context = context;
		this.button = button;
		this.gridView = gridView;
		button.setOnClickListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		button.setVisibility(gridView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
		return false;
	}

	@Override
	public void onClick(View v) {
		gridView.scrollTo(0, 0);
		button.setVisibility(View.GONE);
	}
}
