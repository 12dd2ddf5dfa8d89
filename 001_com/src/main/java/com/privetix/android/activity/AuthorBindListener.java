package com.privetix.android.activity;

import android.view.View;

import com.ralnevio.v4.adapter.StaggeredAdapter;

/**
 * Every video of the author page is the author's own, so the author row of each card is hidden.
 */
class AuthorBindListener implements StaggeredAdapter.AuthorBindListener {
	final AuthorActivity activity;

	AuthorBindListener(AuthorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void bind(View author) {
		author.setVisibility(View.GONE);
	}
}
