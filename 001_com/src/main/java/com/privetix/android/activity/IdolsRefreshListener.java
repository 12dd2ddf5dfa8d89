package com.privetix.android.activity;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.origamilabs.library.views.StaggeredGridView;

class IdolsRefreshListener implements PullToRefreshBase.OnRefreshListener2<StaggeredGridView> {
	final MyIdolsWebViewActivity activity;

	IdolsRefreshListener(MyIdolsWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
		activity.adapter.reload();
		// Both pull directions call onRefreshComplete() on the pull view right after acting.
		activity.pullRefreshView.onRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
		// Pulling up loads nothing more; it only shows an end-of-list toast.
		Toast.makeText(activity, "到底了", Toast.LENGTH_SHORT).show();
		activity.pullRefreshView.onRefreshComplete();
	}

}
