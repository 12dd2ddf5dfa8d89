package com.privetix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the section row of the rows on screen drawn at its top once that row has
 * scrolled off. The next section row pushes it up as it arrives. Its adapter tells which view
 * types are section rows.
 */
public class PinnedSectionListView extends ListView {

	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	private View pinnedView;
	private int pinnedPosition = -1;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	final boolean isPinnedPosition(int position) {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (!(adapter instanceof PinnedSectionListAdapter) || position >= getAdapter().getCount()) {
			return false;
		}
		// Header and footer rows have a negative view type.
		int type = getAdapter().getItemViewType(position);
		return type >= 0 && ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(type);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (getChildCount() == 0) {
			return;
		}
		int first = getFirstVisiblePosition();
		int section = first;
		while (section >= 0 && !isPinnedPosition(section)) {
			section--;
		}
		// Nothing to pin above the first section row, nor while that row is still whole.
		if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
			return;
		}
		View view = getPinnedView(section);
		int offset = 0;
		for (int i = 1; i < getChildCount(); i++) {
			if (isPinnedPosition(first + i)) {
				int top = getChildAt(i).getTop() - getPaddingTop();
				if (top < view.getHeight()) {
					offset = top - view.getHeight();
				}
				break;
			}
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
		view.draw(canvas);
		canvas.restore();
	}

	private View getPinnedView(int position) {
		if (position != pinnedPosition || pinnedView == null) {
			pinnedView = getAdapter().getView(position, null, this);
			pinnedPosition = position;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
		pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
		return pinnedView;
	}

	/**
	 * Changed data may hold other rows at the pinned position.
	 */
	@Override
	protected void handleDataChanged() {
		super.handleDataChanged();
		pinnedView = null;
		pinnedPosition = -1;
	}

	/**
	 * A new data set may hold other rows at the pinned position.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		pinnedView = null;
		pinnedPosition = -1;
		super.setAdapter(adapter);
	}
}
