/*
 * Builds and runs the app's main screen: a swipeable pager of tab fragments made from
 * DataManager's tab list, a radio-button strip kept in step with the pager, a left sliding menu,
 * and hooks for ads, push messages and an update check. onCreate wires these in a fixed order.
 * Views are looked up first; then setupContent sizes the indicator, builds one radio button per
 * tab whose id equals its index, fills the static fragments list, and only then attaches the pager
 * adapter that reads that list. Push payloads in the launch intent or a later intent are parsed as
 * JSON and routed to other screens by an action code. The back key leads to a reusable exit
 * dialog, and a headless retained fragment runs an update check on a fresh start.
 */
package com.privetix.android.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.privetix.android.R;
import com.privetix.android.base.ActivityRegistry;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.base.NewBaseFragment;
import com.privetix.android.base.RadioTabFragment;
import com.privetix.android.base.TrackedFragment;
import com.privetix.android.entity.CommonADInfo;
import com.privetix.android.entity.TabInfo;
import com.privetix.android.service.PrivetixSpecialZoneService;
import com.privetix.android.view.CustomActionBarView;
import com.privetix.android.view.FilterImageView;
import com.privetix.android.view.SyncHorizontalScrollView;
import com.ralnevio.v4.download2.ApkDownloadDao;
import com.ralnevio.v4.download3.DownloadManager2;
import com.ralnevio.v4.fragment.ChannelTabFragment;
import com.ralnevio.v4.fragment.FindTabFragment;
import com.ralnevio.v4.fragment.MineTabFragment;
import com.ralnevio.v4.fragment.NewsTabFragment;
import com.ralnevio.v4.fragment.ShowTabFragment;
import com.ralnevio.v4.fragment.SlidingMenuListFragment;
import com.ralnevio.v4.fragment.StarFragment;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnevio.v4.sdk.PopAdControl;
import com.ralnevio.v4.ads.PushSetup;
import com.ralnevio.v4.ads.YoumiControl;
import com.umeng.analytics.MobclickAgent;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ad.AppConfig;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.util.ConfigLoader;
import com.ralnevio.v4.ad.DataManager;
import com.ralnevio.v4.ad.Logger;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;

import net.hockeyapp.android.CheckUpdateTask;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class MainActivity_RadioTab extends SlidingFragmentActivity implements
		View.OnClickListener {

	private static final String TAG = "MainActivity_RadioTab";

	SyncHorizontalScrollView scrollView;
	RadioGroup radioGroup;
	ImageView indicator;
	Button exitButton = null;
	private ImageView leftArrow;
	private ImageView rightArrow;
	ViewPager viewPager;
	private int tabWidth;
	/**
	 * Static, so it holds the menu of the most recently created instance; onCreate reassigns it
	 * from getSlidingMenu before configureSlidingMenu uses it.
	 */
	public static SlidingMenu slidingMenu;
	private TabPagerAdapter pagerAdapter;
	/**
	 * Shared by every instance and read directly by TabPagerAdapter. setupContent replaces it with
	 * a fresh list before the adapter is created, so adapter positions are indexes into this list.
	 */
	public static ArrayList<SherlockFragment> fragments = new ArrayList<SherlockFragment>();
	private Button moneyButton;
	/**
	 * The indicator's own layout params object; onResume writes the restored left margin into it.
	 */
	RelativeLayout.LayoutParams indicatorParams;
	private LinearLayout adContainer;
	final int MAX_TAB_COUNT = 5;
	final int MIN_TAB_COUNT = 5;
	final int DEFAULT_TAB_COUNT = 5;
	Dialog exitDialog;
	CommonADInfo exitAd;
	/**
	 * Given to the push agent in registerPush as the callback that receives the device token.
	 */
	public IUmengRegisterCallback deviceTokenCallback = new DeviceTokenCallback(this);
	private Bundle args;
	/**
	 * Left margin of the tab indicator in pixels; it is saved and restored with the instance state
	 * so the underline returns under the same tab.
	 */
	int indicatorLeft = 0;
	boolean tabsReady = false;
	/**
	 * Index of the selected page, which is also the id of its radio button, because
	 * buildTabButtons uses the loop index as the id.
	 */
	int currentPage = 0;
	private NotificationManager notificationManager;
	private RelativeLayout navLayout;

	private ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);

	private RadioGroup.OnCheckedChangeListener checkedListener = new TabCheckedChangeListener(this);

	/**
	 * Set by onRestoreInstanceState and cleared by onResume once the saved indicator margin is
	 * applied, so the margin is applied once per restore.
	 */
	boolean restoredState = false;
	boolean thirdPopupShown = false;
	/**
	 * True between onStop and the next onResume.
	 */
	boolean stopped = false;

	boolean popupShown = false;

	/**
	 * Message codes that scheduleHomeMessage posts to the handler.
	 */
	final int MSG_SHOW_HOME = 0;
	final int MSG_SHOW_OTHER = 3;
	
	Handler handler = new PopupAdHandler(this);

	/**
	 * setIntent must come before handlePushIntent, because that method reads getIntent; without it
	 * the earlier launch intent's payload would be handled again.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 如果启动指定的Activity，由于系统接管了生命周期，则只调用onNewIntent而不是重新onCreate
		setIntent(intent);
		handlePushIntent();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_radio_tab);
		// Registered here and removed again in onDestroy.
		ActivityRegistry.activities.add(this);

		CommonUtils.storeScreenMetrics(this);
		addUpdateFragment(savedInstanceState);

		if (!PrivetixApplication.isWallConfigLoaded) {
			PrivetixApplication.getInstance().checkWallConfig();
		}

		initPush();

		initExitButton();
		initActionBar();
		findViews();
		slidingMenu = getSlidingMenu();
		args = new Bundle();
		// Needs the views from findViews and the slidingMenu assigned just above, so it cannot
		// move earlier.
		setupContent(savedInstanceState);
		if (!PrivetixApplication.isFirstTimeStart) {
			// On a first start no delayed popup message is posted.
			scheduleHomeMessage();
		}

		// restore states
		if (savedInstanceState != null) {
			currentPage = savedInstanceState.getInt("currentPagePosition");
		}
		// The radio button is checked by id; this works because each button's id is its page
		// index.
		viewPager.setCurrentItem(currentPage, true);
		radioGroup.check(currentPage);

		if (!PrivetixApplication.isFirstTimeStart) { // 第一次启动直接跳过游戏下载检测
			// notificationManager is assigned only here, before cancelDownloadNotifications uses
			// it. The task list is cleared afterwards so its notification ids can be read first.
			if (DownloadManager2.tasks.size() > 0) {
				notificationManager = (NotificationManager) this
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// 取消下载通知
				cancelDownloadNotifications();
				// 清空下载列表
				DownloadManager2.tasks.clear();
			}
			// Runs on every start that is not the first, even when no tasks were pending.
			ApkDownloadDao.getInstance(this).resetDownloadStates();
		}
		
		startService(new Intent(this,PrivetixSpecialZoneService.class));

		// 处理启动参数
		handlePushIntent();
		
		guardBlankScreen();
	}

	/**
	 * When either the drawer list or the tab list is empty, the config is reloaded with no
	 * callback. The tabs and fragments already built in this onCreate are not rebuilt here.
	 */
	private void guardBlankScreen() {
		// checking tab data
		if (DataManager.getInstance().choutiList.size() == 0 || DataManager.getInstance().tabs.size() == 0) {
			// request again here
			Logger.info(TAG,"白屏防护措施生效");
			ConfigLoader.getInstance().reload(this, null);
		}
	}
	
	/**
	 * Only intents flagged fromPushMsgNotifi with a non-empty msgData are handled. A payload that
	 * is not valid JSON is printed as a stack trace and otherwise ignored.
	 */
	private void handlePushIntent() {
		Intent intent = getIntent();
		if(intent != null)
		{
			boolean isFromPush = intent.getBooleanExtra("fromPushMsgNotifi",false);
			if(isFromPush)
			{
				String msgData = intent.getStringExtra("msgData");
				if (!TextUtils.isEmpty(msgData)) {
					try {
						dispatchPushMessage(this,msgData);
					}
					catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Action codes read from the payload's action field. Any other code, including the default 1,
	 * falls through to no action.
	 */
	private final static int ACTION_SHOW_GAME = 2;
	private final static int ACTION_SHOW_CARD = 3;
	private final static int ACTION_SHOW_EXAM = 4;
	private final static int ACTION_SHOW_URL_INSIDE = 5;
	private final static int ACTION_SHOW_URL_INSIDE_BARRIER = 6;
	private final static int ACTION_SHOW_IDOL = 8;
	
	/**
	 * Reads action (1 when absent), title, content and remind, then starts one screen per action.
	 * For example, {"action":2,"data":"42","memo":"X"} opens ChannelActivity with gameId "42" and
	 * title "X". Missing string fields come back as "" because optString is used.
	 */
	private void dispatchPushMessage(Context context,String msgData) throws JSONException {
		JSONObject jObj = new JSONObject(msgData);
		int action = jObj.optInt("action", 1);
		String title = jObj.optString("title");
		String content = jObj.optString("content");
		int remind = jObj.optInt("remind");

		switch (action) {
		case ACTION_SHOW_GAME:
			String gameId = jObj.optString("data");
			String gameTitle = jObj.optString("memo");
			Intent channel = new Intent(context, ChannelActivity.class);
			channel.putExtra("gameId", gameId);
			channel.putExtra("title", gameTitle);
			startActivity(channel);
			break;
		case ACTION_SHOW_CARD:
			String cardId = jObj.optString("data");
			openCardPush(context, cardId, title, content, remind, msgData);
			break;
		case ACTION_SHOW_EXAM:
			String examBid = jObj.optString("data");
			String examTitle = jObj.optString("memo");
			Intent authorInfo = new Intent(context, AuthorActivity.class);
			authorInfo.putExtra("bid", examBid);
			// The exam id is placed inside a page URL that is passed as baseUrl.
			String url2 = "http://m.videosite.example/mobile/home_action-card_bid-" + examBid + ".html?from=android&appMobile=1";
			authorInfo.putExtra("baseUrl",url2);
			authorInfo.putExtra("title", examTitle);
			startActivity(authorInfo);
			break;
		case ACTION_SHOW_URL_INSIDE:
			String url3 = jObj.optString("data");
			String memo3 = jObj.optString("memo");
			// A memo of "lieyou" opens the URL in LieyouActivity; any other memo opens it in
			// NormalWebActivity with a fixed title.
			if("lieyou".equals(memo3)){
				Intent intent = new Intent(context,LieyouActivity.class);
				intent.putExtra("baseUrl", url3);
				startActivity(intent);
				
			}else{
			Intent intent = new Intent(context,NormalWebActivity.class);
			intent.putExtra("firstUrl", url3);
			intent.putExtra("title", "详情");
			startActivity(intent);
			}
			break;
		case ACTION_SHOW_URL_INSIDE_BARRIER:
			String url4 = jObj.optString("data");
			openInBrowser(context, url4, MainActivity_RadioTab.class, title, content, remind, msgData);
			break;
		case ACTION_SHOW_IDOL:
			// The account saved under signin_bind_account, or "" when none is saved, is passed as
			// "user".
			SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
			String account = preferences.getString("signin_bind_account", "");
			Intent intent = new Intent(context, IdolActivity.class);
			intent.putExtra("user", account);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends an ACTION_VIEW intent for the URL. If no installed app can handle it, a short toast is
	 * shown instead of crashing.
	 */
	private void openInBrowser(Context context, String url,Class<?> cls, String title, String content, int remind, String msgData) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, context.getString(R.string.no_browser), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Builds the card lookup URL from the card id and runs VideoInfoFetchTask on a new thread, so
	 * that task does not run on the UI thread.
	 */
	private void openCardPush(final Context context,String data, String title, String content, int remind, String msgData) {
		String cardInfoUrl = "http://www.videosite.example/api/videoApp_action-getCardById_key-YOUR_API_KEY_cid-"+ data + ".html";
		Logger.info(TAG, cardInfoUrl);
		new Thread(new VideoInfoFetchTask(this, cardInfoUrl, context)).start();
	}
	
	/**
	 * For each pending task that still has a record in the download DAO, cancels the notification
	 * with that task's notify id; tasks without a record are left alone. notificationManager must
	 * already be set.
	 */
	private void cancelDownloadNotifications() {
		for (int i = 0; i < DownloadManager2.tasks.size(); i++) {

			if (ApkDownloadDao.getInstance(this).hasRecord(DownloadManager2.tasks.get(i).getId())) {
				int notificationId = DownloadManager2.tasks.get(i)
						.getNotifyId();
				notificationManager.cancel(notificationId);
			}
		}
	}

	private void initPush() {
		// 初始化Push
		PushSetup.init(this);
		registerPush();
	}

	/**
	 * Signals app start to the push agent, then enables push with deviceTokenCallback and logs the
	 * registration id currently stored.
	 */
	private void registerPush() {
		PushAgent mPushAgent = PushAgent.getInstance(this);
		PushAgent.getInstance(this).onAppStart();
		mPushAgent.enable(deviceTokenCallback);
		String device_token = UmengRegistrar.getRegistrationId(this);
		Logger.debug(TAG, "device_token == " + device_token);
	}

	/**
	 * Replaces the action bar contents with a custom view that is told the screen width.
	 */
	private void initActionBar() {
		CustomActionBarView customLayout = new CustomActionBarView(this);
		customLayout.setScreenWidth(CommonUtils.getScreenWidth(this));
		ActionBar bar = getSupportActionBar();
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setCustomView(customLayout);
	}

	/**
	 * Runs only on a fresh start. After a restore, the fragment manager brings back the retained
	 * fragment, and adding it again would create a second update checker. It also turns on
	 * fragment manager debug logging.
	 */
	@SuppressWarnings("deprecation")
	private void addUpdateFragment(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			FragmentManager fm = getSupportFragmentManager();
			UpdateFragment fragment = new UpdateFragment();
			fm.beginTransaction().add(fragment, "UpdateFragment").commit();
			FragmentManager.enableDebugLogging(true);
		}
	}

	/**
	 * Posts one message five seconds (5 * 1000 ms) later: code 0 when index ads are available,
	 * otherwise code 3.
	 */
	private void scheduleHomeMessage()
	{
		if(AdManager.getInstance().hasIndexAds)
		{
			handler.sendEmptyMessageDelayed(MSG_SHOW_HOME, 5 * 1000);
		}
		else
		{
			handler.sendEmptyMessageDelayed(MSG_SHOW_OTHER, 5 * 1000);
		}
	}
	
	private void initExitButton() {
		exitButton = (Button) findViewById(R.id.btn_exit);
		exitButton.setOnClickListener(new MainExitButtonClickListener(this));
	}

	/**
	 * Makes one fragment per tab, chosen by its numeric type. Type 1 gives NewBaseFragment or
	 * RadioTabFragment depending on AppConfig.useNewTabFragment; types 2 to 7 give the star,
	 * channel, news, show, mine and find fragments. Each gets its TabInfo under "tabInfo", and
	 * only type 1 also gets isMainActivity. A type outside 1 to 7 adds no fragment.
	 */
	private ArrayList<SherlockFragment> createTabFragments() {
		ArrayList<SherlockFragment> fragments = new ArrayList<SherlockFragment>();
		for (int i = 0; i < DataManager.getInstance().tabs.size(); i++) {
			TabInfo tabInfo = DataManager.getInstance().tabs.get(i);
			switch (Integer.valueOf(tabInfo.type)) {
			case 1:
				if(AppConfig.useNewTabFragment)
				{
					NewBaseFragment fragment = new NewBaseFragment();
					Bundle data = new Bundle();
					data.putParcelable("tabInfo", tabInfo);
					data.putBoolean("isMainActivity", true);
					fragment.setArguments(data);
					fragments.add(fragment);
				}
				else
				{
					RadioTabFragment rtFragment = new RadioTabFragment();
					Bundle data = new Bundle();
					data.putParcelable("tabInfo", tabInfo);
					data.putBoolean("isMainActivity", true);
					rtFragment.setArguments(data);
					fragments.add(rtFragment);
				}
				break;
			case 2:
				StarFragment starFragment = new StarFragment();
				Bundle data3 = new Bundle();
				data3.putParcelable("tabInfo", tabInfo);
				starFragment.setArguments(data3);
				fragments.add(starFragment);
				break;
			case 3:
				ChannelTabFragment channelTabFragment = new ChannelTabFragment();
				Bundle data2 = new Bundle();
				data2.putParcelable("tabInfo", tabInfo);
				channelTabFragment.setArguments(data2);
				fragments.add(channelTabFragment);
				break;
			case 4:
				NewsTabFragment newsTabFragment = new NewsTabFragment();
				Bundle data6 = new Bundle();
				data6.putParcelable("tabInfo", tabInfo);
				newsTabFragment.setArguments(data6);
				fragments.add(newsTabFragment);
				break;
			case 5:
				ShowTabFragment showTabFragment = new ShowTabFragment();
				Bundle data5 = new Bundle();
				data5.putParcelable("tabInfo", tabInfo);
				showTabFragment.setArguments(data5);
				fragments.add(showTabFragment);
				break;
			case 6:
				MineTabFragment mineTabFragment = new MineTabFragment();
				Bundle data4 = new Bundle();
				data4.putParcelable("tabInfo", tabInfo);
				mineTabFragment.setArguments(data4);
				fragments.add(mineTabFragment);
				break;
			case 7:
				FindTabFragment findTabFragment = new FindTabFragment();
				Bundle data7 = new Bundle();
				data7.putParcelable("tabInfo", tabInfo);
				findTabFragment.setArguments(data7);
				fragments.add(findTabFragment);
				break;
			}

		}
		return fragments;
	}

	/**
	 * tabWidth must be set before buildTabButtons, which sizes buttons with it. The fragments list
	 * must be filled before the adapter, which reads it. On a 1080-pixel-wide screen, tabs and
	 * indicator are each 1080 / 5 = 216 pixels, whatever the tab count.
	 */
	private void setupContent(Bundle savedInstanceState) {
		setupMenuFrame(savedInstanceState);
		// customize the SlidingMenu
		configureSlidingMenu();
		indicatorParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
		tabWidth = CommonUtils.getScreenWidth(this) / 5;
		ViewGroup.LayoutParams indicatorLayoutParams = indicator.getLayoutParams();
		indicatorLayoutParams.width = tabWidth;
		indicator.setLayoutParams(indicatorLayoutParams);

		// Binds the nav layout and both arrow images to the scroll view.
		scrollView.bindViews(navLayout, leftArrow, rightArrow, this);
		buildTabButtons();
		applyIndicatorColor();
		fragments = createTabFragments();
		pagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);

		radioGroup.setOnCheckedChangeListener(checkedListener);
		setupMoneyButton();
	}

	/**
	 * The indicator and the line view share one color resource.
	 */
	private void applyIndicatorColor() {
		int color = getResources().getColor(R.color.tab_indicator_color);
		indicator.setBackgroundColor(color);
		findViewById(R.id.line).setBackgroundColor(color);
	}

	/**
	 * Acts only when awapsAdEnabled is set. A close count above 2 (for example 3) hides the ad
	 * container; a count of 0 to 2 shows it. Otherwise visibility is left unchanged.
	 */
	final void updateAdVisibility()
	{
		if (AdManager.getInstance().awapsAdEnabled) {
			if(AdManager.getInstance().closeCount > 2)
				adContainer.setVisibility(View.GONE);
			else
				adContainer.setVisibility(View.VISIBLE);
		}
	}
	
	final void hideAdLayout()
	{
		adContainer.setVisibility(View.GONE);
	}
	
	private void findViews() {
		navLayout = (RelativeLayout) findViewById(R.id.rl_nav);
		scrollView = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
		radioGroup = (RadioGroup) findViewById(R.id.rg_nav_content);
		indicator = (ImageView) findViewById(R.id.iv_nav_indicator);
		leftArrow = (ImageView) findViewById(R.id.iv_nav_left);
		rightArrow = (ImageView) findViewById(R.id.iv_nav_right);
		viewPager = (ViewPager) findViewById(R.id.pager);
		// Keeps one page on each side of the current page alive.
		viewPager.setOffscreenPageLimit(1);
		adContainer = (LinearLayout) findViewById(R.id.AdLinearLayout);
		moneyButton = (Button) findViewById(R.id.ibtn_get_privetix_money_entry2);
	}

	/**
	 * Clears the group first, so calling this again does not duplicate buttons. Each inflated
	 * button takes its loop index as id, the tab name as text, and tabWidth as width.
	 */
	private void buildTabButtons() {
		radioGroup.removeAllViews();

		for (int i = 0; i < DataManager.getInstance().tabs.size(); i++) {
			TabInfo tab = DataManager.getInstance().tabs.get(i);
			int id = i;
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.nav_radiogroup_item2, null);
			RadioButton radioButton = (RadioButton) view;
			radioButton.setId(id);
			radioButton.setText(tab.name);
			radioButton
					.setLayoutParams(new ViewGroup.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			radioGroup.addView(radioButton);
		}

	}

	private void setupMoneyButton() {
		if (AdManager.getInstance().awapsAdEnabled) {
			initPopupAds(viewPager);
		}

		// Labels are padded with leading tabs: seven on screens exactly 1080 pixels wide, three
		// tabs plus two spaces on any other width.
		if (CommonUtils.getScreenWidth(this) == 1080) {
			moneyButton.setText("\t\t\t\t\t\t\t"
					+ AdManager.getInstance().adConfig.getShopName());
		} else {
			moneyButton
					.setText("\t\t\t  " + AdManager.getInstance().adConfig.getShopName());
		}

		moneyButton.setOnClickListener(this);
		// The button shows only when awapsAppEnabled is set; it opens the credits task through
		// onClick.
		if (AdManager.getInstance().awapsAppEnabled) {
			moneyButton.setVisibility(View.VISIBLE);
		} else {
			moneyButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Left-side menu with a shadow, a fixed behind offset, 35% fade, and swipe-open from anywhere
	 * on the content.
	 */
	private void configureSlidingMenu() {
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	}

	/**
	 * On a fresh start, installs a new SlidingMenuListFragment carrying args in menu_frame. After
	 * a restore, the fragment manager has already recreated it, so it is only looked up.
	 */
	private void setupMenuFrame(Bundle savedInstanceState) {
		setBehindContentView(R.layout.slidingmenu_frame);
		if (savedInstanceState == null) {
			FragmentTransaction t = this.getSupportFragmentManager()
					.beginTransaction();
			ListFragment leftMenuFragment = new SlidingMenuListFragment();
			if (null != args) {
				leftMenuFragment.setArguments(args);
			}
			t.replace(R.id.menu_frame, leftMenuFragment);
			t.commit();
		} else {
			@SuppressWarnings("unused")
			ListFragment mFrag = (ListFragment) this.getSupportFragmentManager()
					.findFragmentById(R.id.menu_frame);
		}

	}

	/**
	 * Reads the activity's static fragments list, so it shows whatever list setupContent stored
	 * last. Page count and positions come straight from that list.
	 */
	public static class TabPagerAdapter extends FragmentPagerAdapter {

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int idx) {
			return fragments.get(idx);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	/**
	 * Loads the pop ad and shows the ad layout, then hides the container on page 0. When this runs
	 * from setupContent, the pager has not yet been moved to the saved page, so the container
	 * starts hidden.
	 */
	private void initPopupAds(ViewPager viewPager) {
		PopAdControl.getInstance().loadPopAd(this, true);

		AdManager.getInstance().showAdLayout(this, adContainer);
		if (viewPager.getCurrentItem() == 0) {
			adContainer.setVisibility(View.GONE);
		}

	}

	/**
	 * Stores page, indicator margin and both popup flags; onRestoreInstanceState reads the same
	 * keys back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putInt("currentPagePosition", currentPage);
		savedInstanceState.putInt("currentIndicatorLeft", indicatorLeft);
		savedInstanceState.putBoolean("popupAdShown", popupShown);
		savedInstanceState.putBoolean("thirdPopupAdShown", thirdPopupShown);
	}

	/**
	 * The platform calls this after onStart and before onResume. It sets restoredState so that
	 * onResume reapplies the saved indicator margin.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (null != savedInstanceState) {
			currentPage = savedInstanceState.getInt("currentPagePosition");
			indicatorLeft = savedInstanceState.getInt("currentIndicatorLeft");
			popupShown = savedInstanceState.getBoolean("popupAdShown");
			thirdPopupShown = savedInstanceState.getBoolean("thirdPopupAdShown");
			restoredState = true;
		}
	}

	/**
	 * indicatorParams was set in setupContent during onCreate, so it is non-null here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Logger.info(TAG, "onResume");
		MobclickAgent.onResume(this);
		stopped = false;
		if (restoredState) {
			indicatorParams.leftMargin = indicatorLeft;
			indicator.setLayoutParams(indicatorParams);
			restoredState = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.info(TAG, "onPause");
		MobclickAgent.onPause(this);
	}

	/**
	 * Unregisters the activity and preloads a pop ad before the superclass tears down.
	 */
	@Override
	protected void onDestroy() {
		Logger.info(TAG, "onDestroy");
		ActivityRegistry.activities.remove(this);
		YoumiControl.getInstance().preloadAd(this);

		super.onDestroy();
	}

	/**
	 * On the first press of back, when a pop ad is ready the key is consumed and nothing else
	 * happens. Otherwise it hides a visible exit button, else opens the exit dialog when the menu
	 * is closed, else closes the menu. Held-key repeats go to super. Menu toggles the exit button:
	 * it returns true when hiding it, or when showing it while the menu is open; otherwise it
	 * shows the button and passes the key to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (!YoumiControl.getInstance().isPopAdReady(this)) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& exitButton.getVisibility() == View.VISIBLE) {
					exitButton.setVisibility(View.GONE);
				} else if (slidingMenu.isMenuShowing() == false) {
					showExitDialog();
				} else {
					slidingMenu.showContent();
				}
			}
			return true;

		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (exitButton.getVisibility() == View.VISIBLE) {
				exitButton.setVisibility(View.GONE);
				return true;
			} else {
				exitButton.setVisibility(View.VISIBLE);
				exitButton.bringToFront();
				if(slidingMenu.isMenuShowing())
				{
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onClick(View v) {

		// Only the money button is handled; other views registered with this listener do nothing.
		if (v == moneyButton) {
			AdManager.getInstance().openCreditsTask(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
	}

	/**
	 * The dialog is built once and then reshown, so the exit ad is chosen only on the first call.
	 * The ad image height keeps a 489:180 ratio, for example a 978-pixel width gives 978 * 180 /
	 * 489 = 360.
	 */
	final void showExitDialog() {
		if (exitDialog != null) {
			exitDialog.show();
			return;
		}
		exitDialog = new Dialog(this,R.style.exit_dialog);
		ViewGroup.LayoutParams params = CommonUtils.createFullWidthLayoutParams();
		View layout = View.inflate(this, R.layout.new_exit_dialog, null);
		TextView tvTip = (TextView) layout.findViewById(R.id.exit_confirm_tip);
		if (AdManager.getInstance().quitAds.size() > 0) {
			exitAd = AdManager.getInstance().getAd(12351);
		}
		final FilterImageView quitAdImageView = (FilterImageView) layout
				.findViewById(R.id.fiv_exit_ad_image);
		// The image starts hidden; the load callback receives both the image view and the tip
		// text.
		quitAdImageView.setVisibility(View.GONE);
		if (exitAd != null) {
			LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) quitAdImageView
					.getLayoutParams();
			imageParams.width = params.width;
			imageParams.height = imageParams.width * 180 / 489;
			quitAdImageView.setLayoutParams(imageParams);
			ImageLoader.getInstance().displayImage(exitAd.getImageUrl(), quitAdImageView,
					new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(true).cacheOnDisk(true).build(),
					new ImageLoadCallback(this,quitAdImageView,tvTip));
		}
		ExitDialogClickListener listener = new ExitDialogClickListener(this);
		layout.findViewById(R.id.btn_confirm_exit).setOnClickListener(listener);
		layout.findViewById(R.id.btn_cancel_exit).setOnClickListener(listener);
		exitDialog.setContentView(layout, params);
		exitDialog.setCanceledOnTouchOutside(false);
		exitDialog.show();
	}
	
	/**
	 * Clears the first-start flag so later launches take the non-first-start paths in onCreate,
	 * shuts down push, then finishes.
	 */
	protected void exitApp() {
		SharedPreferences preferences = getSharedPreferences(getPackageName(),MODE_PRIVATE);
		preferences.edit().putBoolean("IS_APP_FIRST_TIME_START",false).commit();
		PushSetup.shutdown(this);
		finish();
	}
	
	/**
	 * A fragment with no UI of its own, retained across configuration changes, that starts the
	 * update check.
	 */
	public static class UpdateFragment extends TrackedFragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			return super.onCreateView(inflater, container, savedInstanceState);
		}

		CheckUpdateTask updateManager;

		/**
		 * showFlag is true on a fresh creation and false after any saved state, so a recreated
		 * fragment skips the check. The check also runs only while the fragment is added to an
		 * activity.
		 */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			trackEnabled = true;
			pageName = "UpdateFragment";
			this.setRetainInstance(true);
			boolean showFlag = true;
			if (savedInstanceState != null) {
	            showFlag = savedInstanceState.getBoolean("showFlag");
			}
			if (showFlag && this.isAdded()) {
				updateManager = new CheckUpdateTask(this.getActivity()
						.getApplicationContext(), "http://update.gamesite.example/",
						null);
				updateManager.setUpdateListener(new UpdateCheckListener(this));
				updateManager.attach(this.getActivity());
				updateManager.execute();
			}
		}

		@Override
		public void onResume() {
			super.onResume();
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			// Marks the update check as already done for any later recreation from this state.
			outState.putBoolean("showFlag", false);
		}

		@Override
		public void onPause() {
			super.onPause();
		}
	}

}
