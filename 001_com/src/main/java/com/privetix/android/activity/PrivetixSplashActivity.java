/*
 * Shows a single full-screen splash image in a ViewPager, then opens MainActivity_RadioTab once
 * DataManager holds tabs. onResume sends MSG_CHECK_TABS to messageHandler, and launchRunnable, an
 * ActionRunnable, is posted two seconds after each onPause and onStop. launchMainActivity either
 * sends MSG_NO_TABS or stores the installed versionCode in shared preferences and starts the main
 * screen. The back key, a finishing activity and onDestroy all remove pending launchRunnable
 * posts. MobclickAgent page tracking in the fragments runs only when
 * PrivetixApplication.isNetworkReady is false, the same condition under which configureStatistics
 * turns reporting off.
 */
package com.privetix.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.ralnevio.v4.ad.DataManager;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ad.SafeGuardManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用启动时显示的启动界面
 */
public class PrivetixSplashActivity extends SherlockFragmentActivity {
	/**
	 * Delay before launchRunnable runs after each onPause or onStop post: 2000 ms, that is two
	 * seconds.
	 */
	static final int SPLASH_DELAY_MS = 2000;

	private SplashPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	Animation showAnim;
	Animation dismissAnim;

	final String TAG = "PrivetixSplashActivity";
	final int MSG_NO_TABS = 1;
	final int MSG_RETRY = 2;
	final int MSG_WAIT = 3;
	final int MSG_LOAD_TABS = 5;
	final int MSG_CHECK_TABS = 6;
	final int MSG_TIMEOUT = 7;
	/**
	 * Message codes handled by PrivetixSplashHandler.
	 */
	final int MSG_LIMIT = 100;

	/**
	 * Created with the activity itself, so it exists before onResume sends its first message.
	 */
	Handler messageHandler = new PrivetixSplashHandler(this);
	View tipView = null;
	TextView tipText = null;
	ProgressBar progressBar = null;

	/**
	 * Hands kind to the SafeGuardListener that receives SafeGuardManager's check result for this
	 * activity.
	 */
	protected void checkPermission(final int kind) {
		SafeGuardManager sgm = SafeGuardManager.getInstance();
		sgm.check(this, new SafeGuardListener(this, kind));
	}

	/**
	 * True only when DataManager has at least one tab and, for any APP_ID other than "24", at
	 * least one choutiList entry. For example, 3 tabs with an empty choutiList give false unless
	 * APP_ID is "24".
	 */
	final boolean hasTabs() {
		int tabCount = DataManager.getInstance().tabs.size();
		Logger.info("PrivetixSplashActivity", "tabCount:" + tabCount);
		if (tabCount > 0) {
			if (!"24".equals(PrivetixApplication.APP_ID)) {
				int choutiCount = DataManager.getInstance().choutiList.size();
				Logger.info("PrivetixSplashActivity", "choutiCount"
						+ choutiCount);
				if (choutiCount <= 0) {
					return false;
				}
			}
			int tabCnt = DataManager.getInstance().tabs.size();
			Logger.info("PrivetixSplashActivity", "tabCnt:" + tabCnt);
			if (tabCnt > 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before any fragment exists, so reporting is already off when the splash fragment's
		// onResume records its page.
		configureStatistics();
		setContentView(R.layout.activity_privetix_splash);
		showAnim = AnimationUtils.loadAnimation(this, R.anim.init_tip_show);
		dismissAnim = AnimationUtils
				.loadAnimation(this, R.anim.init_tip_dismiss);
		tipView = findViewById(R.id.tip_view);
		tipText = (TextView) tipView.findViewById(R.id.tv_tip);
		progressBar = (ProgressBar) tipView.findViewById(R.id.pb);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		List<Fragment> fragments = new ArrayList<Fragment>();

		// The pager holds one page only: the splash drawable.
		fragments.add(new SplashImageFragment(R.drawable.splash));

		pagerAdapter = new SplashPagerAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * Reporting is only ever switched off here, never back on.
	 */
	private void configureStatistics() {
		if (!PrivetixApplication.isNetworkReady) {
			MobclickAgent.setReportEnabled(false);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Every resume asks messageHandler to check for tabs again.
		messageHandler.sendEmptyMessage(MSG_CHECK_TABS);
	}

	public void launchMainActivity() {
		// removeCallbacks drops every queued copy of launchRunnable, including those posted by
		// onPause and onStop.
		if (this.isFinishing()) {
			delayHandler.removeCallbacks(launchRunnable);
			return;
		}
		// Without tabs nothing is launched; MSG_NO_TABS goes to messageHandler instead.
		if (!hasTabs()) {
			messageHandler.sendEmptyMessage(MSG_NO_TABS);
		} else {
			// Drops any other queued launch so it cannot run after this one has started the main
			// screen.
			if (delayHandler != null) {
				delayHandler.removeCallbacks(launchRunnable);
			}
			SharedPreferences sp = getSharedPreferences(getPackageName(),
					MODE_PRIVATE);
			SharedPreferences.Editor ed = sp.edit();
			PackageManager manager = getPackageManager();
			// Stays 0 if the package lookup fails, and 0 is then the value stored.
			int versionCode = 0;
			try {
				PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
				versionCode = info.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			ed.putInt("versionCode", versionCode);
			ed.commit();
			startActivity(new Intent(PrivetixSplashActivity.this,
					MainActivity_RadioTab.class));
			// finish removes the splash from the back stack, so backing out of the main screen
			// does not return here.
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels the pending launch before finishing, so the main screen does not open after
		// the user leaves; other keys get the superclass result.
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (delayHandler != null && launchRunnable != null) {
				delayHandler.removeCallbacks(launchRunnable);
			}
			PrivetixSplashActivity.this.finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Created on the thread that builds the activity, and runs launchRunnable after
	 * SPLASH_DELAY_MS.
	 */
	Handler delayHandler = new Handler();
	Runnable launchRunnable = new ActionRunnable(this);

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// onPause and onStop each post the launch again after the delay; onDestroy drops it.
		delayHandler.postDelayed(launchRunnable, SPLASH_DELAY_MS);
	}

	@Override
	protected void onStop() {
		super.onStop();
		delayHandler.postDelayed(launchRunnable, SPLASH_DELAY_MS);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		delayHandler.removeCallbacks(launchRunnable);
	}

	@SuppressLint("ValidFragment")
	private static class SplashLicenseFragment extends Fragment {
		private int layoutId;
		private int imageViewId;
		private int imageResId;
		private int buttonId;
		private View.OnClickListener clickListener;

		public SplashLicenseFragment(int layoutId, int imageViewId,
				int imageResId, int buttonId, View.OnClickListener clickListener) {
			this.layoutId = layoutId;
			this.imageViewId = imageViewId;
			this.imageResId = imageResId;
			this.buttonId = buttonId;
			this.clickListener = clickListener;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View fragment;

			// attachToRoot is false because the pager attaches the returned view itself.
			fragment = inflater.inflate(layoutId, container, false);
			ImageView iv = (ImageView) fragment.findViewById(imageViewId);
			iv.setImageResource(imageResId);

			Button b = (Button) fragment.findViewById(buttonId);
			b.setOnClickListener(clickListener);

			return fragment;
		}

		@Override
		public void onResume() {
			super.onResume();

			// Page start here and page end in onPause use the same isNetworkReady check, so they
			// stay paired.
			if (!PrivetixApplication.isNetworkReady) {
				MobclickAgent.onPageStart("LicenseFragment");
			}

		}

		@Override
		public void onPause() {
			super.onPause();
			if (!PrivetixApplication.isNetworkReady) {
				MobclickAgent.onPageEnd("LicenseFragment");
			}

		}
	}

	@SuppressLint("ValidFragment")
	public static class SplashImageFragment extends Fragment {
		private int imageResId = 0;

		public SplashImageFragment() {
		}

		public SplashImageFragment(int imageResId) {
			this.imageResId = imageResId;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Built in code rather than inflated: a fill-parent ImageView that crops the image to
			// cover the whole page.
			ImageView iv = new ImageView(getActivity());
			iv.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT));
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setImageResource(imageResId);
			return iv;
		}

		@Override
		public void onResume() {
			super.onResume();
			if (!PrivetixApplication.isNetworkReady) {
				MobclickAgent.onPageStart("ImageFragment_in_splash");
			}

		}

		@Override
		public void onPause() {
			super.onPause();
			if (!PrivetixApplication.isNetworkReady) {
				MobclickAgent.onPageEnd("ImageFragment_in_splash");
			}

		}
	}

	/**
	 * Serves the fixed fragments list by position; FragmentPagerAdapter keeps each fragment it
	 * creates in the FragmentManager.
	 */
	private class SplashPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;

		// fragments作为ViewPager的数据源。
		public SplashPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		// getCount方法的作用是给出ViewPager的页面个数。
		@Override
		public int getCount() {
			return fragments.size();
		}

		// getItem方法是根据arg0的值返回一个Fragment对象。
		@Override
		public Fragment getItem(int arg0) {
			return fragments.get(arg0);
		}
	}

}
