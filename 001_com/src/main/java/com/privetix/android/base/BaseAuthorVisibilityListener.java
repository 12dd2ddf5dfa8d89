/*
 * Hides the author layout bound by the staggered adapter when the owning fragment's tabType is 3,
 * and shows it for every other tab type.
 */
package com.privetix.android.base;

import android.view.View;

import com.ralnevio.v4.adapter.StaggeredAdapter2;

class BaseAuthorVisibilityListener implements
		StaggeredAdapter2.AuthorBindListener {
	final NewBaseFragment fragment;

	BaseAuthorVisibilityListener(NewBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void bind(View layoutAuthor) {
		if (fragment.tabType == 3) {
			layoutAuthor.setVisibility(View.GONE);
		} else {
			layoutAuthor.setVisibility(View.VISIBLE);
		}
	}

}
