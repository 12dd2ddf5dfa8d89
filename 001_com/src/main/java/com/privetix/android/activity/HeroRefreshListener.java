package com.privetix.android.activity;

import com.handmark.pulltorefresh.library.h;
import com.handmark.pulltorefresh.library.h.f;
import com.origamilabs.library.views.StaggeredGridView;

/*package*/class HeroRefreshListener implements f<StaggeredGridView> {

	final HeroActivity activity;
	
	HeroRefreshListener(HeroActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(h<StaggeredGridView> refreshView) {
		activity.pageState = 1;
		activity.loader.load();
		activity.updateVisibility(true);
	}

	@Override
	public void b(h<StaggeredGridView> refreshView) {
		activity.pageState = 0;
		activity.loader.loadMore();
	}

}
