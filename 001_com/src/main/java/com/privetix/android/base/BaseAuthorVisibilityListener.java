package com.privetix.android.base;

import android.view.View;

import com.ralnevio.v4.adapter.StaggeredAdapter2;

class BaseAuthorVisibilityListener implements
		StaggeredAdapter2.OnAuthorClickListener {
	final NewBaseFragment fragment;

	BaseAuthorVisibilityListener(NewBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAuthorClick(View layoutAuthor) {
		if (fragment.tabType == 3) {
			layoutAuthor.setVisibility(View.GONE);
		} else {
			layoutAuthor.setVisibility(View.VISIBLE);
		}
	}

}
