/*
 * Binding hook for the staggered adapter's author views; it only makes each bound view visible and
 * applies no data.
 */
package com.privetix.android.activity;

import android.view.View;

import com.ralnevio.v4.adapter.StaggeredAdapter;

class GameAuthorBindListener implements StaggeredAdapter.AuthorBindListener {
    final GameActivity activity;

    GameAuthorBindListener(GameActivity act) {
        activity = act;
    }

    @Override
    public void bind(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
