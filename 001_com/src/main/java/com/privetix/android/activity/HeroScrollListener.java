package com.privetix.android.activity;

import com.ralnevio.v4.adapter.StaggeredAdapter.DataChangeListener;

/*package*/class HeroScrollListener implements DataChangeListener {


	final HeroActivity activity;

	HeroScrollListener(HeroActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		if (activity.pageState == 0)
			activity.setupExitPopup();
	}

	@Override
	public void onEnd() {
		if (activity.pageState == 0)
			activity.setupExitDialog();
	}

}
