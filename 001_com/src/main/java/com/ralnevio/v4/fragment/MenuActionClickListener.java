package com.ralnevio.v4.fragment;

import android.view.View;

class MenuActionClickListener implements View.OnClickListener {
    final SlidingMenuListFragment owner;

    MenuActionClickListener(SlidingMenuListFragment menuFrag) {
        owner = menuFrag;
    }

    /**
     * Every click is passed to the owner's openMyIdol, whatever the view.
     */
    @Override
    public void onClick(View v) {
        owner.openMyIdol();
    }

}
