package com.privetix.android.activity;

import com.handmark.pulltorefresh.library.h;
import com.handmark.pulltorefresh.library.h.f;
import com.origamilabs.library.views.StaggeredGridView;

/*package*/class HistoryRefreshListener implements f<StaggeredGridView> {

	final HistoryActivity activity;
	
	HistoryRefreshListener(HistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(h<StaggeredGridView> refreshView) {
		activity.pageState = 1;
		activity.handler.sendEmptyMessage(1);
		activity.showExitDialog();
	}

	@Override
	public void b(h<StaggeredGridView> refreshView) {
		activity.pageState = 0;
		activity.setupExitDialog();
	}

}
