/*
 * Turns the focus pager in the grid header forward one page every AUTO_SCROLL_DELAY ms. After each
 * step it posts its own message again, so the loop keeps itself running.
 */
package com.ralnevio.v4.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {

	final StaggeredAdapter adapter;
	final StaggeredAdapter.TopFocusHolder holder;

	AutoScrollHandler(StaggeredAdapter adapter, StaggeredAdapter.TopFocusHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (adapter.focusItems != null && adapter.focusItems.size() > 1) {
				// Wraps to the first page after the last. With three focus items and page 2
				// showing, 3 is greater than 2, so page 0 is chosen.
				int position = holder.pager.getCurrentItem() + 1;
				if (position > adapter.focusItems.size() - 1) {
					position = 0;
				}
				
				StaggeredAdapter.PagerUpdateTask task = adapter.new PagerUpdateTask(holder.title,
						adapter.focusItems.get(position).title, holder.pager,
						position);
				((Activity) holder.title.getContext()).runOnUiThread(task);
				// The next step is queued only after the task is posted. An exception above, or a
				// focus list of one item or none, therefore ends the loop.
				sendEmptyMessageDelayed(4, StaggeredAdapter.AUTO_SCROLL_DELAY);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
