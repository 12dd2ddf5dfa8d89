package com.privetix.android.lib.mvp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.privetix.android.lib.mvp.R;
import com.ralnevio.v4.base.MvpBaseSherlockActivity;
import com.ralnevio.v4.fragment2.MoneyFragment;
import com.ralnevio.v4.fragment2.MyZoneFragment;
import com.ralnevio.v4.fragment2.RecommendFragment;
import com.ralnevio.v4.fragment2.StoreFragment;
import com.ralnevio.v4.ad.Logger;

/**
 * 金币商城: a pager with four pages, 0 推荐 (RecommendFragment), 1 赚金币 (MoneyFragment),
 * 2 兑换 (StoreFragment), 3 我的 (MyZoneFragment), and a tab bar under it. The pages move the
 * pager themselves (viewPager, switchToPage) and raise the "new" flags of the tab bar
 * (zoneFlagView on 我的, tabIndicator.exchangeFlag on 兑换).
 */
public class MvpActivity extends MvpBaseSherlockActivity implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
	public static final String TAG = "MvpActivity";
	static final int[] TAB_IDS = { R.id.rb_mvp_recommend, R.id.rb_mvp_money,
			R.id.rb_mvp_store, R.id.rb_mvp_zone };

	public ViewPager viewPager;
	public View zoneFlagView;
	public TabIndicator tabIndicator;
	Fragment[] fragments;
	RadioGroup tabGroup;

	/** The tab bar's flags. */
	public static class TabIndicator {
		public ImageView exchangeFlag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mvp);
		actionBarView.setRuleVisibility(true);
		actionBarView.setRuleText("规则");
		actionBarView.setOnRuleClickListener(new RuleLinkClickListener(this));
		zoneFlagView = findViewById(R.id.iv_zone_flag);
		tabIndicator = new TabIndicator();
		tabIndicator.exchangeFlag = (ImageView) findViewById(R.id.iv_exchange_flag);
		tabGroup = (RadioGroup) findViewById(R.id.rg_mvp_tabs);
		tabGroup.check(TAB_IDS[0]);
		tabGroup.setOnCheckedChangeListener(this);
		fragments = new Fragment[] { new RecommendFragment(), new MoneyFragment(),
				new StoreFragment(), new MyZoneFragment() };
		viewPager = (ViewPager) findViewById(R.id.vp_mvp);
		// every page keeps its view, so the flags and coin counts of all four stay current
		viewPager.setOffscreenPageLimit(fragments.length - 1);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(new PageAdapter(getSupportFragmentManager()));
	}

	public void switchToPage(int index) {
		Logger.info(TAG, "switchToPage " + index);
		viewPager.setCurrentItem(index);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == checkedId && viewPager.getCurrentItem() != i) {
				viewPager.setCurrentItem(i);
			}
		}
	}

	@Override
	public void onPageSelected(int index) {
		tabGroup.check(TAB_IDS[index]);
		if (index == 2) {
			tabIndicator.exchangeFlag.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Adds each page's fragment with a transaction that runs after the layout pass: MoneyFragment
	 * holds a pager of fragments of its own, whose adapter runs the fragment manager's pending
	 * transactions while it lays out, and support-v4 r7 has no child fragment managers.
	 */
	class PageAdapter extends PagerAdapter {
		private final FragmentManager fragmentManager;

		PageAdapter(FragmentManager fm) {
			fragmentManager = fm;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = fragments[position];
			if (!fragment.isAdded()) {
				fragmentManager.beginTransaction().add(container.getId(), fragment).commit();
			}
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// every page stays (see the offscreen page limit)
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return ((Fragment) object).getView() == view;
		}

		@Override
		public int getCount() {
			return fragments.length;
		}
	}
}
