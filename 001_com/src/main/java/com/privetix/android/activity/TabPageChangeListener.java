/*
 * Keeps the tab buttons in step with pager swipes. Selecting a page clicks the matching radio
 * button, then applies the same menu touch mode and ad rules as a tab change does.
 */
package com.privetix.android.activity;

import android.widget.RadioButton;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class TabPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final MainActivity_RadioTab tab;

	TabPageChangeListener(MainActivity_RadioTab tab) {
		this.tab = tab;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		tab.currentPage = position;
		// The bounds check skips pages that have no button. performClick checks the button, which
		// runs the group's change handler only if the button was not already checked.
		if (tab.radioGroup != null && tab.radioGroup.getChildCount() > position) {
			RadioButton rb = (RadioButton) tab.radioGroup.getChildAt(position);
			rb.performClick();
		}
		if (position == 0) {
			MainActivity_RadioTab.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			tab.hideAdLayout();
		} else {
			MainActivity_RadioTab.slidingMenu.setTouchModeAbove(2);
			tab.updateAdVisibility();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
