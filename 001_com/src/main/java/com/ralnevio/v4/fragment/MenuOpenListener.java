/*
 * Sliding-menu open callback that shows the owner's guide each time the menu opens while the
 * owner's firstStart flag is still true.
 */
package com.ralnevio.v4.fragment;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class MenuOpenListener implements SlidingMenu.OnOpenedListener {
    final SlidingMenuListFragment owner;

    MenuOpenListener(SlidingMenuListFragment menuFrag) {
        owner = menuFrag;
    }

    @Override
    public void onOpened() {
        if(owner.firstStart) {
            owner.showGuide();
        }
    }
}
