/*
 * Reacts to a tab radio button being checked. It slides the indicator from its last position to
 * the new button, switches the pager to that page and scrolls the tab strip. It then sets the
 * sliding menu's touch mode and the ad area for that page.
 */
package com.privetix.android.activity;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class TabCheckedChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener {
	final MainActivity_RadioTab tab;

	TabCheckedChangeListener(MainActivity_RadioTab tab) {
		this.tab = tab;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		tab.currentPage = checkedId;
		// Any left margin is reset so that the translate animation alone positions the indicator.
		if (tab.indicatorParams.leftMargin != 0) {
			tab.indicatorParams.leftMargin = 0;
			tab.indicator.setLayoutParams(tab.indicatorParams);
		}
		if (tab.radioGroup.getChildAt(checkedId) != null) {
			TranslateAnimation animation = new TranslateAnimation(tab.indicatorLeft, ((RadioButton) tab.radioGroup.getChildAt(checkedId)).getLeft(), 0f, 0f);
			animation.setInterpolator(new LinearInterpolator());
			animation.setDuration(100);
			animation.setFillAfter(true);
			
			tab.indicator.startAnimation(animation);
			
			tab.viewPager.setCurrentItem(checkedId);
			// The new left is saved as the start point for the next tab change's animation.
			tab.indicatorLeft = ((RadioButton) tab.radioGroup.getChildAt(checkedId)).getLeft();
			
			// The scroll target is the checked button's left minus the third button's left; for
			// example, tab 3 at 300 with the third button at 200 gives 100. Tabs 0 and 1 use 0
			// minus the third button's left.
			int dx = (checkedId > 1 ? ((RadioButton) tab.radioGroup.getChildAt(checkedId)).getLeft() : 0) - ((RadioButton) tab.radioGroup.getChildAt(2)).getLeft();
			tab.scrollView.smoothScrollTo(dx, 0);
		}

		// Page 0 allows full-screen swipes to open the sliding menu and hides ads; other pages use
		// touch mode 2 and recompute ad visibility.
		if (checkedId == 0) {
			MainActivity_RadioTab.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			tab.hideAdLayout();
		} else {
			MainActivity_RadioTab.slidingMenu.setTouchModeAbove(2);
			tab.updateAdVisibility();
		}

	}

}
