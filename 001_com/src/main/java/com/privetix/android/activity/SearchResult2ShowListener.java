/*
 * Bind callback for the staggered adapter that sets every view passed to bind to VISIBLE, whatever
 * its earlier visibility.
 */
package com.privetix.android.activity;

import android.view.View;

import com.ralnevio.v4.adapter.StaggeredAdapter;

class SearchResult2ShowListener implements StaggeredAdapter.GameBindListener {

    final SearchResultActivity2 activity;

    SearchResult2ShowListener(SearchResultActivity2 a) {
        this.activity = a;
    }

    @Override
    public void bind(View v) {
        v.setVisibility(View.VISIBLE);
    }

}
