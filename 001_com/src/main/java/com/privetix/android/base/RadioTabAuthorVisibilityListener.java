/*
 * Hides the author layout bound by the staggered adapter when the RadioTabFragment's tabType is 3,
 * and shows it for every other type.
 */
package com.privetix.android.base;

import android.view.View;

import com.ralnevio.v4.adapter.StaggeredAdapter;

class RadioTabAuthorVisibilityListener implements StaggeredAdapter.AuthorBindListener {
	final RadioTabFragment fragment;
	
	RadioTabAuthorVisibilityListener(RadioTabFragment fragment) {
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
