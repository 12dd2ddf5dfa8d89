/*
 * Shows the game layout bound by the staggered adapter only when the owning fragment's tabType is
 * 3; type 1 and any other value hide it.
 */
package com.privetix.android.base;

import android.view.View;

import com.ralnevio.v4.adapter.StaggeredAdapter2;

class BaseGameVisibilityListener implements StaggeredAdapter2.GameBindListener {
	final NewBaseFragment fragment;
	
	BaseGameVisibilityListener(NewBaseFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void bind(View layoutGame) {
		if (fragment.tabType == 1) {
			layoutGame.setVisibility(View.GONE);
		} else if (fragment.tabType == 3) {
			layoutGame.setVisibility(View.VISIBLE);
		} else {
			layoutGame.setVisibility(View.GONE);
		}
	}

}
