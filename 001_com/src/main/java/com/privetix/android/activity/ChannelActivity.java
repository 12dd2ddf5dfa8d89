/*
 * Shows a staggered grid of videos for either a game or a menu entry, loaded with a DataLoader
 * from a URL built in onCreate out of the intent extras. The int state picks what
 * updateLoadingState shows: 3 swaps the grid for a full-screen spinner, and 1 spins the refresh
 * button. The response listener, adapter and refresh listeners are separate classes handed this
 * activity, so they can reach the non-private parse, setup and state methods. onStop arms a
 * one-hour Timer whose task sets needsRefresh. onResume cancels that Timer and reloads only when
 * the flag is set and state is 4.
 */
package com.privetix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.entity.ChoutiInfo;
import com.privetix.android.entity.FocusInfo;
import com.privetix.android.entity.VideoInfo;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ad.AppConfig;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.adapter.StaggeredAdapter;
import com.ralnevio.v4.data.VideoStore;
import com.ralnevio.v4.listener.ScrollToTopTouchListener;
import com.ralnevio.v4.net.DataLoader;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.origamilabs.library.views.StaggeredGridView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 视频列表
public class ChannelActivity extends BaseSherlockActivity implements
		View.OnClickListener {
	private static final String TAG = "ChannelActivity";
	private StaggeredGridView gridView;
	ImageView loadingImage;

	private RelativeLayout loadingLayout;
	PullToRefreshStaggeredGridView pullToRefresh;

	private Timer timer;
	/**
	 * Written by ResumeTask on the Timer's own thread and read and cleared in onResume on the UI
	 * thread.
	 */
	private boolean needsRefresh;

	/**
	 * Both stores are created empty in onCreate and handed to the StaggeredAdapter, which is built
	 * once in setupAdapter.
	 */
	VideoStore<VideoInfo> videoList;
	VideoStore<FocusInfo> focusList;

	DataLoader dataLoader;
	private StaggeredAdapter adapter;

	private String gameId;
	private String title;
	private RelativeLayout errorLayout;
	private Button retryButton;
	private ImageButton backButton;
	private ImageButton refreshButton;
	private ImageButton searchButton;
	/**
	 * The refresh button and the onResume reload act only when this is 4; updateLoadingState
	 * changes the views only for 1 and 3.
	 */
	int state;
	/**
	 * Holds the grid's saved scroll state; it stays null until saveGridState has run once.
	 */
	private Parcelable gridState;

	/*
	 * 1: 正在刷新 3: 第一次获取，显示loading ； 0：第一次，没有网络 4:刷新，没有网络
	 */

	int type = 0;

	private LinearLayout adLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout v = (RelativeLayout) View.inflate(this,
				R.layout.fragment_base_channel_activity, null);
		initViews(v);
		addViewToContainer(v);
		// The button is looked up through the activity after addViewToContainer, and the touch
		// listener gets both the button and the grid it scrolls.
		ImageButton scrollToTopBtn = (ImageButton) findViewById(R.id.ibtn_scroll_to_top);// 回到顶部按钮
		gridView.setOnTouchListener(new ScrollToTopTouchListener(this,
				scrollToTopBtn, gridView));

		// The intent must carry extras: either a "menuInfo" parcelable, or "gameId" and "title"
		// strings when that parcelable is absent.
		Bundle bundle = getIntent().getExtras();
		ChoutiInfo menuInfo = bundle.getParcelable("menuInfo");
		String url;
		if (menuInfo == null) { // 游戏
			gameId = bundle.getString("gameId");
			title = bundle.getString("title");
			url = "http://www.video-site.example/api/top.php?key=YOUR_API_KEY&gameId="
					+ gameId;
			type = 1;
		} else {
			// The menu URL is cut before its last '&', so "a?x=1&page=2" becomes "a?x=1"; a URL
			// with no '&' gives index -1 and substring throws.
			url = menuInfo.url.substring(0, menuInfo.url.lastIndexOf("&"));
			title = menuInfo.name;
			// menuInfo.type must be a decimal integer string, or Integer.valueOf throws
			// NumberFormatException.
			type = Integer.valueOf(menuInfo.type);
		}
		trackEnabled = false;
		pageName = title;
		// This must come after title is set, because initActionBar copies title into the bar's
		// TextView.
		initActionBar();

		focusList = new VideoStore<FocusInfo>();

		dataLoader = new DataLoader(url);

		videoList = new VideoStore<VideoInfo>();

		// The listener is set before the first load() call so that the first response is
		// delivered.
		dataLoader.setResponseListener(dataListener);

		// first, we show loading circle image
		state = 3;
		updateLoadingState(true);
		dataLoader.load();
		adLayout = (LinearLayout) findViewById(R.id.AdLinearLayout);
		// 底部广告栏
		AdManager am = AdManager.getInstance();
		// The bottom banner goes into the AdLinearLayout of the inflated page.
		am.showSearchBanner(this, adLayout, false);
	}

	private void initActionBar() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.actionbar_customview_channel, null);
		backButton = (ImageButton) v.findViewById(R.id.ibtn_back);
		refreshButton = (ImageButton) v.findViewById(R.id.ibtn_refresh); // 刷新ibtn
		refreshButton.setBackgroundResource(R.drawable.actionbar_refresh_btn);
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);

		TextView titleTV = (TextView) v.findViewById(R.id.tv_title);
		titleTV.setText(title);
		searchButton = (ImageButton) v.findViewById(R.id.ibtn_search); // 搜索

		searchButton.setOnClickListener(this);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(v);
	}

	@Override
	public void onClick(View view) {
		if (view == backButton) {
			finish();
		} else if (view == refreshButton) {
			// A manual refresh runs only after a failed refresh (state 4) while the grid still
			// holds items; in any other state the tap is ignored.
			if (state == 4 && adapter != null && adapter.getCount() != 0) {
				state = 1; // 提示正在刷新
				updateLoadingState(true);
				dataLoader.load();
			}
		} else if (view == retryButton) { // 重新加载
			state = 3;
			updateLoadingState(true);
			dataLoader.load();
		} else if (view == searchButton) {
			if (AppConfig.useNewSearch) {
				Intent intent = new Intent(ChannelActivity.this,
						SearchKeyWordActivity2.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(ChannelActivity.this,
						SearchKeyWordActivity.class);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.info(TAG, "onResume");

		// Returning within the hour stops the pending ResumeTask, so a short stay in the
		// background never sets needsRefresh.
		if (timer != null) {
			timer.cancel();
		}
		// This reload sets state 1 but does not call updateLoadingState, so the refresh button
		// does not spin.
		if (needsRefresh&&state==4) {
			if (adapter != null && adapter.getCount() != 0) {
				state = 1; // 提示正在刷新
				dataLoader.load();
			}
			// The flag is cleared even when no reload happened because the adapter was missing or
			// empty.
			needsRefresh = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.info(TAG, "onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.info(TAG, "onStop");

		timer = new Timer();
		// A fresh Timer is made on each stop, and the task runs after 1000*60*60 = 3,600,000 ms,
		// i.e. one hour.
		timer.schedule(new ResumeTask(), 1000 * 60 * 60);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.info(TAG, "onDestroy");
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Only raises the flag; the reload itself waits for the next onResume on the UI thread.
	 */
	private class ResumeTask extends TimerTask {

		@Override
		public void run() {
			needsRefresh = true;
		}

	}

	/**
	 * Turns a full 360 degrees about the view's centre, one second per turn at constant speed,
	 * repeating until clearAnimation is called.
	 */
	private Animation createRotateAnimation() {
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);

		LinearInterpolator lir = new LinearInterpolator();

		rotateAnimation.setDuration(1000);

		rotateAnimation.setRepeatCount(Animation.INFINITE);

		rotateAnimation.setInterpolator(lir);

		return rotateAnimation;
	}

	/**
	 * Hides both the spinner and the grid so that only the retry layout remains visible.
	 */
	final void showNetworkError() {
		loadingLayout.setVisibility(View.GONE);
		pullToRefresh.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	private void initViews(RelativeLayout rootLayout) {
		pullToRefresh = (PullToRefreshStaggeredGridView) rootLayout
				.findViewById(R.id.ptr_staggereGridView_base);

		// The StaggeredGridView lives inside the pull-to-refresh wrapper, and the code works on
		// that inner view.
		gridView = pullToRefresh.getRefreshableView();

		// network loading
		loadingLayout = (RelativeLayout) rootLayout
				.findViewById(R.id.network_loading);
		loadingImage = (ImageView) loadingLayout.findViewById(R.id.loading_image);

		// network connection error layout
		errorLayout = (RelativeLayout) rootLayout
				.findViewById(R.id.network_load_error);
		retryButton = (Button) errorLayout.findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(this);

		// The same pixel margin serves as the gap between items and as the grid's left and right
		// padding, so the outer edges match the inner gaps.
		int margin = getResources().getDimensionPixelSize(
				R.dimen.gridview_item_margin);

		gridView.setItemMargin(margin); // set the GridView margin

		gridView.setPadding(margin, 0, margin, 0);// 设置边距

		gridView.setSelector(getResources().getDrawable(
				android.R.color.transparent));

		pullToRefresh.setOnRefreshListener(new ChannelRefreshListener(this)); // implement
																		// pullToRefresh
																		// interface
	}
	
	/**
	 * Builds one FocusInfo per element. It returns null for a null or empty array, and also on a
	 * JSONException, in which case any entries already parsed are dropped.
	 */
	final ArrayList<FocusInfo> parseFocusList(JSONArray array) {
		try {
			if (array != null && array.length() > 0) {
				ArrayList<FocusInfo> vL = new ArrayList<FocusInfo>(
						array.length());
				FocusInfo info;
				for (int i = 0; i < array.length(); i++) {
					// Every element must be a JSON object; any other element makes the cast throw
					// ClassCastException, which this catch does not handle.
					info = new FocusInfo((JSONObject) array.get(i));
					vL.add(info);
				}
				return vL;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Works like parseFocusList but builds VideoInfo items, and returns null for a null or empty
	 * array or on a JSONException.
	 */
	ArrayList<VideoInfo> parseVideos(JSONArray array) {
		try {
			if (array != null && array.length() > 0) {
				ArrayList<VideoInfo> vL = new ArrayList<VideoInfo>(
						array.length());
				VideoInfo info;
				for (int i = 0; i < array.length(); i++) {
					info = new VideoInfo((JSONObject) array.get(i));
					vL.add(info);
				}
				return vL;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * The field initializer runs before onCreate, so the listener already exists when
	 * setResponseListener is called.
	 */
	protected DataLoader.ResponseListener dataListener = new ChannelResponseListener(
			this);

	/**
	 * 准备视频列表适配器
	 * 
	 */
	final void setupAdapter() {
		// The adapter is created only if the grid has none, so later calls leave the existing
		// adapter and its listeners in place.
		StaggeredAdapter adapter2 = (StaggeredAdapter) gridView.getAdapter();
		if (adapter2 == null) {
			adapter = new StaggeredAdapter(this, videoList, focusList,
					dataLoader);
			adapter.setDataChangeListener(new ChannelDataChangeListener(this));

			adapter.setAuthorBindListener(new ChannelAuthorBindListener(this));
			
			adapter.setGameBindListener(new ChannelGameBindListener(this));
			
			
			gridView.setAdapter(adapter);
		}

	}

	/* loading states
	 * 1: refreshing
	 * 3: first, loading...
	 * 0: first, network error
	 * 4: refreshing error
	 */
	void updateLoadingState(boolean show) {
		// Any state other than 1 or 3, such as 0 or 4, leaves every view as it is.
		switch (state) {
		
		case 1:// refreshing
			if (show) {
				refreshButton.startAnimation(createRotateAnimation());
			} else {
				refreshButton.clearAnimation();
			}
			break;
		
		case 3:// first, loading
			if (show) {
				loadingLayout.setVisibility(View.VISIBLE);
				pullToRefresh.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
			} else {
				loadingLayout.setVisibility(View.GONE);
				pullToRefresh.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
			}
			// Starts or stops the loading image's animation together with the spinner layout's
			// visibility.
			CommonUtils.setAnimationEnabled(loadingImage, show);
			
		default:
			break;
		}
	}

	public void saveGridState() {
		// Saves the grid's scroll position for restoreGridState to restore.
		gridState = gridView.onSaveInstanceState();
	}
	
	/**
	 * Restores the state saved by saveGridState; gridState is null if saveGridState has never run.
	 */
	public void restoreGridState() {
		gridView.onRestoreInstanceState(gridState);
	}
}
