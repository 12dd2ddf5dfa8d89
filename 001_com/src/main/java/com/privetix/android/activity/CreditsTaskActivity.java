/*
 * Hosts the credits shop: four tab titles map to four fragments shown in a ViewPager, with a
 * custom title bar whose right icon depends on PrivetixApplication.lastRemain. onCreate registers
 * a receiver for "updateWallState" broadcasts, which onDestroy unregisters, and WallDataService is
 * started both in onCreate and in onRestart. onCreate also queues handler message 88888 for one
 * second later and logs an analytics event. setCurrentTab and the protected dialog methods are the
 * entry points for the helper listener and handler classes. The UPNotifier point callbacks are
 * empty.
 */
package com.privetix.android.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.service.WallDataService;
import com.privetix.android.view.ActionBarView;
import com.privetix.third.wp.UPNotifier;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ads.AdwoControl;
import com.ralnevio.v4.ads.YoumiControl;
import com.ralnevio.v4.fragment.CreditsTaskFragment;
import com.ralnevio.v4.fragment.ExchangeRecordFragment;
import com.ralnevio.v4.fragment.PrizeFragment;
import com.ralnevio.v4.fragment.RuleFragment;
import com.umeng.analytics.MobclickAgent;
import com.kyutils.view.KYViewPagerTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreditsTaskActivity extends BaseSherlockActivity implements UPNotifier {
	String tag = "CreditsTaskActivity";
	
	/**
	 * Rebuilt by buildFragments; the pager adapter reads it by position, so its order is the page
	 * order.
	 */
	public ArrayList<SherlockFragment> fragments = new ArrayList<SherlockFragment>();
	
	TextView totalView;
	TextView tipTotalView;
	
	/**
	 * Changed only through setCurrentTab, which reacts only when the value differs.
	 */
	public int tabIndex;
	
	private LinearLayout rootLayout;
	ViewPager pager;
	
	KYViewPagerTitleBar pagerTitleBar;
	
	CreditsTaskFragment taskFragment;
	
	ExchangeRecordFragment redeemFragment;
	
	/**
	 * The titles for fragments
	 */
	List<String> tabTitles;
	
	private TaskPagerAdapter pagerAdapter;

	ActionBarView titleBar;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	BroadcastReceiver pointsReceiver = new PointsReceiver(
			this);

	Handler handler = new CreditsHandler(this);

	int pendingCount;

	public String pendingMessage = null;

	/**
	 * Kept across activity recreation under the key "gonetoWanpuWall" through onSaveInstanceState.
	 */
	public boolean wentToWanpuWall = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		skipPageStart = true;

		// Must come before addViewToContainer. setupTitleBar calls updateRightIcon, which needs
		// titleBar to be assigned first.
		setupTitleBar();

		CommonUtils.storeScreenMetrics(this);

		rootLayout = (LinearLayout) View.inflate(this,
				R.layout.credits_task_activity, null);

		// bindViews must come before setupPager, which uses pager, pagerTitleBar and both total
		// text views.
		bindViews();

		setupPager();

		addViewToContainer(rootLayout);

		// listen for wall state updates
		IntentFilter filter = new IntentFilter("updateWallState");
		registerReceiver(pointsReceiver, filter);

		// start the wall data service
		startService(new Intent(this, WallDataService.class));
		
		// The flag is read back only when the activity is being recreated; on a fresh start it
		// stays false.
		if (savedInstanceState != null) {
			wentToWanpuWall = savedInstanceState.getBoolean("gonetoWanpuWall");
		}
		
		// CreditsHandler receives this message 1000 ms after creation.
		handler.sendEmptyMessageDelayed(88888, 1000);
		
		// The analytics call is wrapped so that any exception from the device or version lookups
		// only prints a trace and does not abort onCreate.
		try {
			HashMap<String, String> hash = new HashMap<String, String>();
			String version = DeviceUtils.getVersionName(this) + DeviceUtils.getVersionCode(this);
			hash.put("version", version);
			hash.put("divice_id", DeviceUtils.getDeviceId(this));
			MobclickAgent.onEvent(this, "ENTER_CREDITS_SHOP", hash);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * Shows the dialog only while the boolean "dialog_in_credits" in the package-named prefs is
	 * true (the default), then stores false, so it appears once per install.
	 */
	protected void showLoginHintDialog() {
		SharedPreferences prefs = getSharedPreferences(getPackageName(),
				Context.MODE_PRIVATE);
		boolean toast = prefs.getBoolean("dialog_in_credits", true);
		if (toast) {
			final Dialog dialog = new Dialog(this, R.style.exit_dialog);
			View contentView = LayoutInflater.from(this).inflate(
					R.layout.dialog_in_credits, null);
			TextView titleView = (TextView) contentView.findViewById(R.id.tv_title);
			Button cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
			titleView.setText(R.string.pls_login);
			titleView.setTextColor(Color.RED);
			titleView.setTextSize(20F);
			cancelButton.setOnClickListener(new DialogCancelClickListener(this, dialog));
			// The content is first given full-width layout params, and the window is then sized to
			// wrap that content.
			dialog.setContentView(contentView, CommonUtils.createFullWidthLayoutParams());
			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			dialogWindow.setAttributes(lp);
			// With cancelable false, the back key does not close this dialog; only its cancel
			// button's listener is wired.
			dialog.setCancelable(false);
			dialog.show();

			prefs.edit().putBoolean("dialog_in_credits", false).commit();
		}
	}

	protected void showCreditsRemainDialog() {
		final Dialog dialog = new Dialog(this, R.style.exit_dialog);

		View contentView = View.inflate(this, R.layout.has_credits_remain_dialog, null);

		TextView tipView = (TextView) contentView.findViewById(R.id.tv_credits_expireTip);
		// The tip text comes from the static PrivetixApplication.expireTip.
		tipView.setText(PrivetixApplication.expireTip);

		contentView.findViewById(R.id.btn_i_know).setOnClickListener(
				new KnowClickListener(this, dialog));

		dialog.setContentView(contentView, CommonUtils.createFullWidthLayoutParams());
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	protected void showNoCreditsDialog() {
		final Dialog dialog = new Dialog(this, R.style.exit_dialog);

		View contentView = View.inflate(this, R.layout.no_credits_remain_dialog, null);

		contentView.findViewById(R.id.btn_i_know).setOnClickListener(
				new NoCreditsKnowClickListener(this, dialog));

		// The dialog is four fifths of the screen width and keeps a 490:380 ratio; for a 1080 px
		// screen, width 864 and height 864*380/490 = 670 after integer division.
		final int width = CommonUtils.getScreenWidth(this) * 4 / 5;
		final int height = width * 380 / 490;

		dialog.setContentView(contentView, new ViewGroup.LayoutParams(width, height));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The service is started again each time the activity comes back from being stopped.
		startService(new Intent(this, WallDataService.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.info(tag, "onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.info(tag, "onDestroy");
		unregisterReceiver(pointsReceiver);
		// Also releases state held by two ad singletons for this activity.
		AdwoControl.getInstance().dismissProgressDialog();
		YoumiControl.getInstance().releaseOfferWall2(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("gonetoWanpuWall", wentToWanpuWall);
	}

	private void bindViews() {
		pager = (ViewPager) rootLayout.findViewById(R.id.pager);
		pagerTitleBar = (KYViewPagerTitleBar) rootLayout.findViewById(R.id.pagertitle_bar);
		tipTotalView = (TextView) rootLayout.findViewById(R.id.tv_tip_total);
		totalView = (TextView) rootLayout.findViewById(R.id.tv_total);
	}
	
	/**
	 * Build the fragments
	 */
	private void buildFragments() {
		fragments = new ArrayList<SherlockFragment>();

		// initial the tabs and fragments
		for (int i = 0; i < tabTitles.size(); i++) {
			String title = tabTitles.get(i);
			if ("\u4efb\u52a1".equals(title)) {
				taskFragment = new CreditsTaskFragment();
				fragments.add(i, taskFragment);
			} else if ("\u5956\u54c1".equals(title)) {
				PrizeFragment prizeFragment = new PrizeFragment();
				fragments.add(i, prizeFragment);
			} else if ("\u5151\u6362\u8bb0\u5f55".equals(title)) {
				redeemFragment = new ExchangeRecordFragment();
				fragments.add(i, redeemFragment);	
			} else if ("\u89c4\u5219".equals(title) || i == 3) {
				RuleFragment ruleFragment = new RuleFragment();
				fragments.add(i, ruleFragment);
			}
		}
	}

	/**
	 * Initial the title of fragments
	 */
	private void initTabTitles() {
		// These four strings fix the tab order, and buildFragments compares against the same
		// literals, so both places must change together.
		tabTitles = new ArrayList<String>();

		tabTitles.add("\u4efb\u52a1");
		tabTitles.add("\u5956\u54c1");
		tabTitles.add("\u5151\u6362\u8bb0\u5f55");
		tabTitles.add("\u89c4\u5219");

		pagerTitleBar.setTotalTitle(tabTitles);
	}
	
	private void setupPager() {
		// The titles must exist before buildFragments, which iterates tabTitles.
		initTabTitles();
		buildFragments();

		pagerTitleBar.setOnBarChangedListener(new TabBarChangedListener(this));
		pagerAdapter = new TaskPagerAdapter(getSupportFragmentManager());

		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(pageChangeListener);

		// Only these five APP_ID values recolour the two total labels; any other id keeps the
		// layout's colours.
		if ("1".equals(PrivetixApplication.APP_ID)) {
			tipTotalView.setTextColor(0xFF8F3900);// for app-1
			totalView.setTextColor(0xFFD84C15);
		} else if ("4".equals(PrivetixApplication.APP_ID)) {
			tipTotalView.setTextColor(0xFF5E430C);
			totalView.setTextColor(0xFFD84C15);
		} else if ("5".equals(PrivetixApplication.APP_ID)) {
			tipTotalView.setTextColor(0xFF033681);
			totalView.setTextColor(0xFFD84C15);
		} else if ("16".equals(PrivetixApplication.APP_ID)) {
			tipTotalView.setTextColor(0xFF95440B);
			totalView.setTextColor(0xFFD84C15);
		} else if ("24".equals(PrivetixApplication.APP_ID)) {
			tipTotalView.setTextColor(0xFF666666);
			totalView.setTextColor(0xFFD84C15);
		}
	}
	
	private void setupTitleBar() {
		titleBar = new ActionBarView(this);
		titleBar.setVersion("for_wall");
		updateRightIcon();
		
		titleBar.setIbtnbackClickListener(new CreditsBackClickListener(this));
		// The title text comes from the ad config's shop name.
		titleBar.setTitle(AdManager.getInstance().adConfig.getShopName());
		titleBar.setUpdateCountVisible(false);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		ab.setCustomView(titleBar);
	}
	
	public void updateRightIcon() {
		// The right icon reflects whether lastRemain is above zero; the click listener is set
		// in both cases.
		if (PrivetixApplication.lastRemain > 0) {
			titleBar.setRightIcon(R.drawable.bad_apple);
		} else {
			titleBar.setRightIcon(R.drawable.good_apple);
		}
		titleBar.setRightIconClickListener(new RightIconClickListener(this));
	}

	ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

	/**
	 * Point updates and their failures are accepted and ignored here.
	 */
	@Override
	public void getUpdatePoints(String packageName, int points) {

	}

	@Override
	public void getUpdatePointsFailed(String error) {

	}

	/**
	 * Updates the field at once but posts the view work through runOnUiThread, so callers may be
	 * on any thread.
	 */
	public void setCurrentTab(int i) {
		if (i != tabIndex) {
			tabIndex = i;
			runOnUiThread(new TabUpdateRunnable(this));
		}
	}

	/**
	 * FragmentPagerAdapter calls getItem only for a position whose fragment the FragmentManager
	 * does not already hold, and each call reads the current fragments list.
	 */
	public class TaskPagerAdapter extends FragmentPagerAdapter {

		public TaskPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			return CreditsTaskActivity.this.fragments.get(index);
		}

		@Override
		public int getCount() {
			return CreditsTaskActivity.this.fragments.size();
		}

	}

}
