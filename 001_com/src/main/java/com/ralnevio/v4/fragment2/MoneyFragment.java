/*
 * Shows two pages, a recommended list and an all-games list, in a ViewPager with a RadioGroup as
 * tabs. Checking a tab moves the pager, and selecting a page checks the matching tab; selectTab
 * detaches the group's listener while checking, so the two callbacks do not call each other in a
 * loop. Both page fragments are built once in onCreateView, before the adapter is set, and the
 * adapter serves them from the array.
 */
package com.ralnevio.v4.fragment2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.privetix.android.lib.mvp.R;
import com.ralnevio.v4.common.CommonUtils;
import com.ralnevio.v4.ad.Logger;

public class MoneyFragment extends Fragment implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
	public static final String TAG = "MoneyFragment";
	ViewPager pager;
	Fragment[] fragments;
	RadioGroup tabGroup;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.info(TAG, "onCreateView()");
		View rootView = inflater.inflate(R.layout.fragment_make_money, null);
		pager = (ViewPager) rootView.findViewById(R.id.vp_money_fragment);
		pager.setOnPageChangeListener(this);
		tabGroup = (RadioGroup) rootView
				.findViewById(R.id.rg_game_type_indecator);
		// On screens narrower than 500 pixels the labels shrink to size 15; the layout must hold
		// RadioButtons at child indexes 0 and 1.
		if (CommonUtils.getScreenWidth(getActivity()) < 500) {
			((RadioButton) tabGroup.getChildAt(0)).setTextSize(15);
			((RadioButton) tabGroup.getChildAt(1)).setTextSize(15);
		}
		tabGroup.setOnCheckedChangeListener(this);
		initFragments3();
		pager.setAdapter(new MoneyPagerAdapter(getFragmentManager()));
		return rootView;
	}

	private void initFragments3() {
		Logger.info(TAG, "initFragments()");
		fragments = new Fragment[2];
		fragments[0] = new MoneyRecommendFragment();
		fragments[1] = new MoneyAllGamesFragment();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than the first tab goes to page 1.
		if (checkedId == R.id.rb_money_fragment) {
			pager.setCurrentItem(0);
		} else {
			pager.setCurrentItem(1);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			selectTab(R.id.rb_money_fragment);
		} else {
			selectTab(R.id.rb_all_game_page);
		}
	}

	private void selectTab(int which) {
		tabGroup.setOnCheckedChangeListener(null);
		tabGroup.check(which);
		tabGroup.setOnCheckedChangeListener(this);
	}

	class MoneyPagerAdapter extends FragmentPagerAdapter {
		public MoneyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Logger.info(TAG, "getItem(" + position + ")");
			// Returns the instances made in initFragments3, so getCount is the array's length, 2.
			return fragments[position];
		}

		@Override
		public int getCount() {
			return fragments.length;
		}
	}
}
