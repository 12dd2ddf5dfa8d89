package com.privetix.android.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * A horizontal scroll bar that shows a left arrow while content is hidden on its left and a right
 * arrow while content is hidden on its right.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
	private View content;
	private ImageView leftArrow;
	private ImageView rightArrow;

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * content is the child that scrolls; the arrows follow the scroll position from now on.
	 */
	public void bindViews(View content, ImageView leftArrow, ImageView rightArrow, Activity activity) {
		this.content = content;
		this.leftArrow = leftArrow;
		this.rightArrow = rightArrow;
		updateArrows(getScrollX());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		updateArrows(getScrollX());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateArrows(l);
	}

	/**
	 * When the content fits, both arrows are hidden.
	 */
	private void updateArrows(int scrollX) {
		if (content == null) {
			return;
		}
		int range = content.getWidth() - getWidth();
		leftArrow.setVisibility(range > 0 && scrollX > 0 ? View.VISIBLE : View.GONE);
		rightArrow.setVisibility(range > 0 && scrollX < range ? View.VISIBLE : View.GONE);
	}
}
