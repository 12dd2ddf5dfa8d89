/*
 * Click handler that passes every click to the owning SlidingMenuListFragment's showExitDialog,
 * whichever view was clicked.
 */
package com.ralnevio.v4.fragment;

import android.view.View;

class ExitLoginClickListener implements View.OnClickListener {

    final SlidingMenuListFragment owner;

    ExitLoginClickListener(SlidingMenuListFragment menuFrag) {
        owner = menuFrag;
    }

    @Override
    public void onClick(View v) {
        owner.showExitDialog();
    }
}
