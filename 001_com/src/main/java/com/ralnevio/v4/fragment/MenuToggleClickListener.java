package com.ralnevio.v4.fragment;

import android.view.View;

class MenuToggleClickListener implements View.OnClickListener {

    final SlidingMenuListFragment owner;

    MenuToggleClickListener(SlidingMenuListFragment menuFrag) {
        owner = menuFrag;
    }

    /**
     * Any click shows the owner's exit dialog; the clicked view is ignored.
     */
    @Override
    public void onClick(View v) {
        owner.showExitDialog();
    }
}
