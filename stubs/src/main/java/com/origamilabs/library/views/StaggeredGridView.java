// Stand-in for the StaggeredGridView library's com.origamilabs.library.views.StaggeredGridView: lays out
// its adapter's items in columns, each item under the shortest column (an item whose LayoutParams span
// more columns goes across them), and scrolls them vertically.
package com.origamilabs.library.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.OverScroller;

public class StaggeredGridView extends ViewGroup {

	private static final String SUPER_STATE = "superState";
	private static final String SCROLL_Y = "scrollY";
	private static final int[] PRESSED_STATE = { android.R.attr.state_pressed };

	private ListAdapter adapter;
	private final DataSetObserver observer = new GridDataSetObserver(this);
	private int[] viewTypes = new int[0];
	private int columnCount = 2;
	private int itemMargin;
	private Drawable selector;
	private int contentHeight;
	private int pendingScrollY = -1;

	private final OverScroller scroller;
	private VelocityTracker velocityTracker;
	private final int touchSlop;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;
	private float lastY;
	private float downY;
	private boolean dragging;

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new OverScroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		setWillNotDraw(false);
	}

	public void setAdapter(ListAdapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = newAdapter;
		removeAllViews();
		viewTypes = new int[0];
		scrollTo(0, 0);
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		populate();
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	public void setColumnCount(int count) {
		columnCount = Math.max(1, count);
		requestLayout();
	}

	public int getColumnCount() {
		return columnCount;
	}

	/** The gap between items and around them. */
	public void setItemMargin(int margin) {
		itemMargin = margin;
		requestLayout();
	}

	/** Drawn over the item that is pressed. */
	public void setSelector(Drawable drawable) {
		selector = drawable;
		invalidate();
	}

	/** Makes a view for each item, handing the view that stood at its position back when its type matches. */
	void populate() {
		int count = adapter == null ? 0 : adapter.getCount();
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = getChildAt(i);
		}
		int[] types = new int[count];
		removeAllViewsInLayout();
		for (int i = 0; i < count; i++) {
			types[i] = adapter.getItemViewType(i);
			View convertView = i < viewTypes.length && types[i] == viewTypes[i] ? old[i] : null;
			View child = adapter.getView(i, convertView, this);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (!checkLayoutParams(params)) {
				params = params == null ? generateDefaultLayoutParams() : generateLayoutParams(params);
			}
			addViewInLayout(child, -1, params, true);
		}
		viewTypes = types;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int columnWidth = (width - getPaddingLeft() - getPaddingRight() - itemMargin * (columnCount + 1)) / columnCount;
		int[] columnBottoms = new int[columnCount];
		for (int c = 0; c < columnCount; c++) {
			columnBottoms[c] = getPaddingTop() + itemMargin;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int span = Math.max(1, Math.min(lp.span, columnCount));
			int childWidth = columnWidth * span + itemMargin * (span - 1);
			int heightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, childWidth), MeasureSpec.EXACTLY), heightSpec);
			// The first of the columns whose lowest item ends highest.
			int column = 0;
			int top = Integer.MAX_VALUE;
			for (int c = 0; c + span <= columnCount; c++) {
				int bottom = 0;
				for (int k = c; k < c + span; k++) {
					bottom = Math.max(bottom, columnBottoms[k]);
				}
				if (bottom < top) {
					top = bottom;
					column = c;
				}
			}
			lp.left = getPaddingLeft() + itemMargin + column * (columnWidth + itemMargin);
			lp.top = top;
			for (int k = column; k < column + span; k++) {
				columnBottoms[k] = top + child.getMeasuredHeight() + itemMargin;
			}
		}
		contentHeight = getPaddingTop() + itemMargin;
		for (int bottom : columnBottoms) {
			contentHeight = Math.max(contentHeight, bottom);
		}
		contentHeight += getPaddingBottom();
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? contentHeight
				: MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				child.layout(lp.left, lp.top, lp.left + child.getMeasuredWidth(), lp.top + child.getMeasuredHeight());
			}
		}
		int scrollY = pendingScrollY >= 0 ? pendingScrollY : getScrollY();
		pendingScrollY = -1;
		scrollTo(0, Math.max(0, Math.min(scrollY, maxScrollY())));
	}

	private int maxScrollY() {
		return Math.max(0, contentHeight - getHeight());
	}

	@Override
	protected int computeVerticalScrollRange() {
		return contentHeight;
	}

	@Override
	protected int computeVerticalScrollOffset() {
		return getScrollY();
	}

	@Override
	protected int computeVerticalScrollExtent() {
		return getHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			dragging = !scroller.isFinished();
			scroller.forceFinished(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
				dragging = true;
				lastY = ev.getY();
			}
			break;
		default:
			break;
		}
		trackVelocity(ev);
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		trackVelocity(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			scroller.forceFinished(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
				dragging = true;
				lastY = ev.getY();
			}
			if (dragging) {
				int scrollY = getScrollY() + (int) (lastY - ev.getY());
				scrollTo(0, Math.max(0, Math.min(scrollY, maxScrollY())));
				lastY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			int velocity = (int) velocityTracker.getYVelocity();
			if (dragging && Math.abs(velocity) > minFlingVelocity) {
				scroller.fling(0, getScrollY(), 0, -velocity, 0, 0, 0, maxScrollY());
				postInvalidateOnAnimation();
			}
			endTouch();
			break;
		case MotionEvent.ACTION_CANCEL:
			endTouch();
			break;
		default:
			break;
		}
		return true;
	}

	private void trackVelocity(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			velocityTracker.clear();
		}
		velocityTracker.addMovement(ev);
	}

	private void endTouch() {
		dragging = false;
		velocityTracker.recycle();
		velocityTracker = null;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			postInvalidateOnAnimation();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (selector == null) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.isPressed()) {
				selector.setBounds(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
				selector.setState(PRESSED_STATE);
				selector.draw(canvas);
			}
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Bundle state = new Bundle();
		state.putParcelable(SUPER_STATE, super.onSaveInstanceState());
		state.putInt(SCROLL_Y, getScrollY());
		return state;
	}

	/** Scrolls back to where the state was saved, once the items are laid out. */
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (state == null) {
			return;
		}
		Bundle bundle = (Bundle) state;
		super.onRestoreInstanceState(bundle.getParcelable(SUPER_STATE));
		pendingScrollY = bundle.getInt(SCROLL_Y);
		requestLayout();
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
		return new LayoutParams(params.height);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
		return params instanceof LayoutParams;
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {

		/** How many columns the item goes across. */
		public int span = 1;

		int left;
		int top;

		public LayoutParams(int height) {
			super(MATCH_PARENT, height);
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
	}
}
