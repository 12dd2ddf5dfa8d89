/*
 * Hosts two game lists, recent games and all games, in a ViewPager that is kept in step with a
 * two-button RadioGroup. Swiping to a page checks the matching tab, and checking a tab moves the
 * pager. initFragments2 creates the fragments once and PageAdapter serves them by index, so the
 * array must be filled before the adapter is set.
 */
package com.privetix.android.lib.mvp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.privetix.android.lib.mvp.R;
import com.ralnevio.v4.base.MvpBaseSherlockActivity;
import com.ralnevio.v4.fragment2.AllGamesFragment;
import com.ralnevio.v4.fragment2.RecentGamesFragment;
import com.ralnevio.v4.common.CommonUtils;
import com.ralnevio.v4.ad.Logger;

public class MyGameActivity extends MvpBaseSherlockActivity implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
	public static final String TAG = "MyGameActivity";
	ViewPager viewPager;
	Fragment[] fragments;
	RadioGroup tabGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_game);
		initViews();
		initActionBar();
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vp_money_fragment);
		viewPager.setOnPageChangeListener(this);
		tabGroup = (RadioGroup) findViewById(R.id.rg_game_type_indecator);
		int width = CommonUtils.getScreenWidth(this);
		// On screens narrower than 500 pixels the two tab labels drop to text size 15; this casts
		// the group's first two children to RadioButton.
		if (width < 500) {
			((RadioButton) tabGroup.getChildAt(0)).setTextSize(15);
			((RadioButton) tabGroup.getChildAt(1)).setTextSize(15);
		}
		tabGroup.setOnCheckedChangeListener(this);
		initFragments2();
		viewPager.setAdapter(new PageAdapter(getSupportFragmentManager()));

	}

	private void initFragments2() {
		Logger.info(TAG, "initFragments()");
		fragments = new Fragment[2];
		RecentGamesFragment recentGamesFragment = new RecentGamesFragment();
		fragments[0] = recentGamesFragment;
		AllGamesFragment allGamesFragment = new AllGamesFragment();
		fragments[1] = allGamesFragment;
	}

	private void initActionBar() {
		actionBarView.setRuleVisibility(false);

		actionBarView
				.setTitle(getResources().getString(R.string.my_game));

	}

	class PageAdapter extends FragmentPagerAdapter {

		public PageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			Logger.info(TAG, "getItem(" + index + ")");
			// Index 0 is the recent games fragment and index 1 the all games fragment; getCount
			// returns the array length of 2.
			return fragments[index];
		}

		@Override
		public int getCount() {
			return fragments.length;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		if (index == 0) {
			checkTab(R.id.rb_money_fragment);
		} else {
			checkTab(R.id.rb_all_game_page);
		}
	}

	/**
	 * The listener is detached while checking, so the programmatic check does not fire
	 * onCheckedChanged and call setCurrentItem again.
	 */
	private void checkTab(int checkId) {
		tabGroup.setOnCheckedChangeListener(null);
		tabGroup.check(checkId);
		tabGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Any id other than the recent games tab, including the -1 of a cleared check, selects
		// page 1.
		if (checkedId == R.id.rb_money_fragment) {
			viewPager.setCurrentItem(0);
		} else {
			viewPager.setCurrentItem(1);
		}
	}

}
