/*
 * Handler for HistoryActivity messages. Message 0 completes a history load: it updates the empty
 * state, rebuilds the adapter, hides loading, ends the pull animation and sets pageState 4.
 * Message 1 only shows the loading state, and other codes are ignored.
 */
package com.privetix.android.activity;

import android.os.Handler;
import android.os.Message;

/*package*/class HistoryHandler extends Handler {
	
	final HistoryActivity activity;
	
	HistoryHandler(HistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			activity.updateEmptyState();
			activity.initAdapter();
			activity.updateVisibility(false);
			activity.pullToRefreshGrid.onRefreshComplete();
			activity.pageState = 4;
		} else if (msg.what == 1) {
			activity.updateVisibility(true);
		}
	}

}
