/*
 * Lists one author's videos in a pull-to-refresh staggered grid, using the "bid", "title" and
 * "uservideo" extras. onCreate rewrites the uservideo URL to page 1 with the app version, then
 * builds a DataLoader on it and a StaggeredAdapter over videoList. It starts the first load in
 * mode 3 with the loading layout shown. Each trigger sets loadMode before calling the loader,
 * which tells responseHandler whether to replace or append results and whether a failure shows the
 * error layout; every response ends in mode 4. The adapter's bind listeners hide both optional
 * item views, and its data change listener keeps the grid's scroll position across updates.
 */
package com.privetix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.entity.FocusInfo;
import com.privetix.android.entity.VideoInfo;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.adapter.StaggeredAdapter;
import com.ralnevio.v4.data.VideoStore;
import com.ralnevio.v4.listener.ScrollToTopTouchListener;
import com.ralnevio.v4.net.DataLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.origamilabs.library.views.StaggeredGridView;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhanwaiAuthorActivity extends BaseSherlockActivity implements
		OnClickListener {
	private static final String LOG_TAG = "ZhanwaiAuthorActivity";
	LinearLayout adContainer;

	PullToRefreshStaggeredGridView pullToRefreshGrid;
	private StaggeredGridView gridView;
	/** 作者视频列表数据 */
	VideoStore<VideoInfo> videoList;
	/** 焦点图数据 */
	private VideoStore<FocusInfo> focusList;
	/** GridViel适配器 */
	private StaggeredAdapter adapter;
	private RelativeLayout loadingLayout;
	private RelativeLayout errorLayout;
	private ImageButton backButton;
	private ImageButton refreshButton;
	private ImageButton searchButton;
	/** 作者id */
	private String authorId;
	private String title;
	private int currentPage = 1;
	/** 视频列表地址 */
	String uservideoUrl;
	/** 加载方式 (1：下拉刷新，0：上拉更多，3：网络加载，4：加载结束) */
	int loadMode;
	private Button retryButton;
	/** GridView状态 */
	private Parcelable gridState;
	ImageView loadingImage;

	DataLoader videoLoader;
	/**
	 * Expects an object with a "video" array; a missing key throws JSONException, which shows the
	 * error layout only on a first load or retry (mode 3).
	 */
	protected DataLoader.ResponseListener responseHandler = new DataLoader.ResponseListener() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String content) {
			try {
				JSONObject object = new JSONObject(content);

				JSONArray vArray = object.getJSONArray("video");

				ArrayList<VideoInfo> list = parseVideoList(vArray);
				if (list != null && list.size() > 0) {
					// Refresh (1) and first load or retry (3) replace the list, while load-more
					// (0) appends. An empty page leaves videoList unchanged but still notifies the
					// adapter.
					if (loadMode == 1 || loadMode == 3) {
						videoList.clear();
					}
					videoList.addAll(list);
				}

				adapter.notifyDataSetChanged();

				// This changes the screen only in mode 3; in any other mode setLoadingVisible does
				// nothing.
				setLoadingVisible(false);
			} catch (JSONException e) {
				e.printStackTrace();
				if (loadMode == 3) {
					showErrorView();
				}
			}
			// Every success path, parsed or not, completes the pull gesture and sets mode 4; mode
			// 4 is also what lets the refresh button start a load.
			pullToRefreshGrid.onRefreshComplete();
			loadMode = 4;
		}

		@Override
		public void onFailure(Throwable throwable, String content) {
			// Only a first load or retry switches to the error layout; in other modes the current
			// grid stays.
			if (loadMode == 3) {
				showErrorView();
			} else {
				setLoadingVisible(false);
			}
			pullToRefreshGrid.onRefreshComplete();
			loadMode = 4;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		videoList = new VideoStore<VideoInfo>();
		View container = View.inflate(this,
				R.layout.fragment_base_authoractivity, null);
		initViews(container);
		addViewToContainer(container);
		ImageButton btnScrollToTop = (ImageButton) findViewById(R.id.ibtn_scroll_to_top);
		gridView.setOnTouchListener(new ScrollToTopTouchListener(this,
				btnScrollToTop, gridView));

		Intent i = getIntent();
		authorId = i.getExtras().getString("bid");
		title = i.getExtras().getString("title");
		uservideoUrl = i.getExtras().getString("uservideo");
		trackEnabled = false;
		pageName = title;
		initActionBar();
		Logger.error("ZhanwaiAuthorActivity", "uservideo == " + uservideoUrl);
		// Keeps everything before the last "appver", then appends "appver-a", the app version and
		// "_page-1.html". For example, "a/u/appver-x.html" with version "3.1" becomes
		// "a/u/appver-a3.1_page-1.html". The extra must contain "appver", because lastIndexOf
		// returns -1 otherwise and substring(0, -1) throws.
		uservideoUrl = uservideoUrl.substring(0,
				uservideoUrl.lastIndexOf("appver"))
				+ "appver-a" + DeviceUtils.getAppVersion(this) + "_page-1.html";
		Logger.error("spy", "uservideo == " + uservideoUrl);
		videoLoader = new DataLoader(
				uservideoUrl);
		videoLoader.setResponseListener(responseHandler);
		adapter = new StaggeredAdapter(this, videoList,
				focusList,videoLoader);
		gridView.setAdapter(adapter);

		// Both bind listeners hide their view in every item, whatever the item's data.
		adapter.setGameBindListener(new StaggeredAdapter.GameBindListener() {

			@Override
			public void bind(View view) {
				view.setVisibility(View.GONE);

			}
		});

		adapter.setAuthorBindListener(new StaggeredAdapter.AuthorBindListener() {

			@Override
			public void bind(View view) {
				view.setVisibility(View.GONE);

			}
		});

		// Unlike ChannelDataChangeListener, which acts only while its state is 0, this saves and
		// restores the grid position around every data change.
		adapter.setDataChangeListener(new StaggeredAdapter.DataChangeListener() {

			@Override
			public void onStart() {
				saveGridState();

			}

			@Override
			public void onEnd() {
				restoreGridState();

			}
		});

		// Mode 3 is set before setLoadingVisible, which acts only in mode 3, and before load, so
		// the response is handled as a first load.
		loadMode = 3;
		setLoadingVisible(true);

		videoLoader.load();
		
		adContainer = (LinearLayout) findViewById(R.id.AdLinearLayout);
		AdManager.getInstance().showSearchBanner(this, adContainer, false);
		
	}

	private void initActionBar() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View customBar = inflater.inflate(R.layout.actionbar_customview_channel,
				null);
		backButton = (ImageButton) customBar.findViewById(R.id.ibtn_back);
		refreshButton = (ImageButton) customBar.findViewById(R.id.ibtn_refresh);
		refreshButton.setBackgroundResource(R.drawable.actionbar_refresh_btn);
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		TextView titleView = (TextView) customBar.findViewById(R.id.tv_title);
		titleView.setText(title);
		searchButton = (ImageButton) customBar.findViewById(R.id.ibtn_search);
		searchButton.setOnClickListener(this);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(customBar);
	}

	final void showErrorView() {
		loadingLayout.setVisibility(View.GONE);
		pullToRefreshGrid.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 根据加载方式更新加载界面的显示
	 */
	private void setLoadingVisible(boolean visible) {
		// Only mode 3 switches between the loading layout and the grid and toggles the
		// loadingImage animation; in modes 0, 1 and 4 the call does nothing.
		switch (loadMode) {
		case 3:
			if (visible) {
				loadingLayout.setVisibility(View.VISIBLE);
				pullToRefreshGrid.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
			} else {
				loadingLayout.setVisibility(View.GONE);
				pullToRefreshGrid.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
			}
			CommonUtils.setAnimationEnabled(loadingImage, visible);
			break;
		default:
			break;
		}
	}

	private void initViews(View v) {
		pullToRefreshGrid = (PullToRefreshStaggeredGridView) v.findViewById(R.id.ptr_staggereGridView_base);
		gridView = pullToRefreshGrid.getRefreshableView();
		loadingLayout = (RelativeLayout) v.findViewById(R.id.network_loading);
		loadingImage = (ImageView) loadingLayout
				.findViewById(R.id.loading_image);
		errorLayout = (RelativeLayout) v.findViewById(R.id.network_load_error);
		retryButton = (Button) errorLayout.findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(this);

		int margin = getResources().getDimensionPixelSize(
				R.dimen.gridview_item_margin);
		// The same margin is used between items and as left and right padding, so the gaps at the
		// edges match the gaps between items.
		gridView.setItemMargin(margin); // set the GridView margin
		gridView.setPadding(margin, 0, margin, 0); // have the margin
		gridView.setSelector(getResources().getDrawable(
				android.R.color.transparent)); // set the GridView selector
		pullToRefreshGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StaggeredGridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<StaggeredGridView> refreshView) {
				// Pull-down sets mode 1 so the response replaces the list; pull-up sets mode 0 so
				// the next page is appended.
				loadMode = 1;

				videoLoader.load();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<StaggeredGridView> refreshView) {
				loadMode = 0;

				videoLoader.loadMore();

			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.info("ZhanwaiAuthorActivity", "onResume");

	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.info("ZhanwaiAuthorActivity", "onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.info("ZhanwaiAuthorActivity", "onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.info("ZhanwaiAuthorActivity", "onDestroy");
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == retryButton) {
			loadMode = 3;
			setLoadingVisible(true);
			videoLoader.load();
		} else if (v == refreshButton) {
			// Refresh is accepted only when the last load has ended (mode 4) and the adapter has
			// items, so taps during a running load are ignored.
			if (loadMode == 4
					&& adapter.getCount() != 0) {
				loadMode = 1;
				setLoadingVisible(true);
				videoLoader.load();
			}
		} else if (v == searchButton) {
			startActivity(new Intent(ZhanwaiAuthorActivity.this,
					SearchKeyWordActivity.class));
		}
	}

	/**
	 * Returns null for a null or empty array and on any JSONException, so a single bad element
	 * drops the whole page rather than only that element.
	 */
	private ArrayList<VideoInfo> parseVideoList(JSONArray array) {
		try {
			if (array != null && array.length() > 0) {
				ArrayList<VideoInfo> videoList = new ArrayList<VideoInfo>(
						array.length());
				for (int i = 0; i < array.length(); i++) {
					videoList.add(new VideoInfo(
							(JSONObject) array.get(i)));
				}
				return videoList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Paired with restoreGridState through the adapter's data change listener.
	 */
	public void saveGridState() {
		// 记录列表状态
		 gridState = gridView.onSaveInstanceState();
	}

	/**
	 * Reapplies the Parcelable captured by saveGridState, putting the grid back at its scroll
	 * position from before the data change.
	 */
	public void restoreGridState() {
		 gridView.onRestoreInstanceState(gridState);
	}
}
