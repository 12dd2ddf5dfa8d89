package com.privetix.android.activity;

import android.view.View;

import com.ralnevio.v4.adapter.StaggeredAdapter;

/**
 * The author's videos come from several games, so each card shows its game.
 */
class GameBindListener implements StaggeredAdapter.GameBindListener {
	final AuthorActivity activity;

	GameBindListener(AuthorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void bind(View game) {
		game.setVisibility(View.VISIBLE);
	}
}
