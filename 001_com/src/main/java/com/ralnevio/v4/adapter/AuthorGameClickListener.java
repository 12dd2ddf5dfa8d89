/*
 * Receives taps on an author cell's game label; its handler takes no action.
 */
package com.ralnevio.v4.adapter;

import android.view.View;

class AuthorGameClickListener implements View.OnClickListener {

	final AuthorAdapter adapter;

	AuthorGameClickListener(AuthorAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
	}

}
