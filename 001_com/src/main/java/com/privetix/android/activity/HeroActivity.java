/*
 * Shows a staggered grid of videos for one hero, loaded from a paged URL derived from the HeroInfo
 * extra. onCreate builds the views and rewrites the URL to ask for page 1 for this app version. It
 * then connects a DataLoader to dataListener and starts the first load with the loading layout
 * showing. The response handler, the refresh listener and the data-change listener are each given
 * this activity. pageState records which kind of load is under way. A timer started in onStop sets
 * needRefresh after an hour, and onResume then reloads if every page had been loaded and the grid
 * has items.
 */
package com.privetix.android.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.entity.FocusInfo;
import com.privetix.android.entity.HeroInfo;
import com.privetix.android.entity.VideoInfo;
import com.privetix.android.view.ActionBarView;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.DeviceUtils;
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

public class HeroActivity extends BaseSherlockActivity implements
		android.view.View.OnClickListener {
	private static final String tag = "HeroActivity";
	HeroInfo heroInfo = null;

	private StaggeredGridView gridView;

	PullToRefreshStaggeredGridView pullToRefreshGrid;

	VideoStore<VideoInfo> videoList;
	private VideoStore<FocusInfo> focusList;

	DataLoader loader;

	private StaggeredAdapter adapter;

	private RelativeLayout loadingLayout;

	private RelativeLayout errorLayout;

	ImageView loadingImage;

	// 3 = first load, 1 = refreshing, 4 = all content loaded
	int pageState;

	private Button retryButton;

	/**
	 * Set to true by ResumeFlagTask on the timer's thread, and read and cleared in onResume.
	 */
	private boolean needRefresh;

	/**
	 * A cancelled Timer cannot be scheduled again, so onStop creates a new one each time.
	 */
	private Timer timer;

	private Parcelable gridState;

	private LinearLayout adLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout baseView = (RelativeLayout) View.inflate(this,
				R.layout.fragment_base_channel_activity, null);
		initViews(baseView);
		addViewToContainer(baseView);

		// Looked up through the activity's whole view tree, after addViewToContainer has attached
		// baseView.
		ImageButton scrollTopButton = (ImageButton) this
				.findViewById(R.id.ibtn_scroll_to_top);
		gridView.setOnTouchListener(new ScrollToTopTouchListener(HeroActivity.this,
				scrollTopButton, gridView));

		heroInfo = getIntent().getParcelableExtra("HeroInfo");
		// Keeps everything before the last "appver" and appends appver-a<version>_page-1.html. For
		// example, .../list_appver-aX_page-3.html with app version V becomes
		// .../list_appver-aV_page-1.html. A url without "appver" makes lastIndexOf return -1, and
		// substring then throws.
		String url = heroInfo.url.substring(0,
				heroInfo.url.lastIndexOf("appver"))
				+ "appver-a"
				+ DeviceUtils.getAppVersion(this)
				+ "_page-"
				+ 1
				+ ".html";

		trackEnabled = false;
		pageName = heroInfo.title;
		initActionBar();

		focusList = new VideoStore<FocusInfo>();

		loader = new DataLoader(url);
		videoList = new VideoStore<VideoInfo>();
		loader.setResponseListener(dataListener);

		// 3 marks a first load, the only state in which updateVisibility changes anything.
		pageState = 3;

		updateVisibility(true);
		loader.load();

		adLayout = (LinearLayout) this.findViewById(R.id.AdLinearLayout);
		AdManager.getInstance().showSearchBanner(this, adLayout, false);
	}

	private void initActionBar() {
		ActionBarView abv = new ActionBarView(this);
		abv.setTitle(heroInfo.title);

		final ActionBar actionBar = this.getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(abv);
	}

	final void showErrorView() {
		loadingLayout.setVisibility(View.GONE);
		pullToRefreshGrid.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Acts only while pageState is 3, and does nothing in states 1 and 4. Passing true shows the
	 * loading layout and starts its image animation; passing false shows the grid and stops the
	 * animation.
	 */
	void updateVisibility(boolean loading) {
		switch (pageState) {

		case 3:

			if (loading) {
				loadingLayout.setVisibility(View.VISIBLE);
				pullToRefreshGrid.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
			} else {
				loadingLayout.setVisibility(View.GONE);
				pullToRefreshGrid.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
			}
			CommonUtils.setAnimationEnabled(loadingImage, loading);
			break;
		}

	}

	private void initViews(RelativeLayout baseView) {

		pullToRefreshGrid = (PullToRefreshStaggeredGridView) baseView
				.findViewById(R.id.ptr_staggereGridView_base);

		gridView = (StaggeredGridView) pullToRefreshGrid.getRefreshableView();

		loadingLayout = (RelativeLayout) baseView
				.findViewById(R.id.network_loading);
		loadingImage = (ImageView) loadingLayout.findViewById(R.id.loading_image);

		errorLayout = (RelativeLayout) baseView
				.findViewById(R.id.network_load_error);
		retryButton = (Button) errorLayout.findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(this);

		int margin = getResources().getDimensionPixelSize(
				R.dimen.gridview_item_margin);

		gridView.setItemMargin(margin); // set the GridView margin

		gridView.setPadding(margin, 0, margin, 0); // have the margin on the
													// sides as well
		gridView.setSelector(getResources().getDrawable(
				android.R.color.transparent));

		pullToRefreshGrid.setOnRefreshListener(new HeroRefreshListener(this));

	}

	/**
	 * Built during instance construction, before onCreate, so it is ready when onCreate hands it
	 * to the loader.
	 */
	protected DataLoader.ResponseListener dataListener = new HeroResponseHandler(this);

	@Override
	public void onClick(View view) {
		// Retry repeats the first-load path: state 3, the loading layout, then a new load from the
		// same loader.
		if (view == retryButton) {
			pageState = 3;
			updateVisibility(true);
			loader.load();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.info(tag, "onResume");
		// Cancelling here drops a pending ResumeFlagTask, so needRefresh becomes true only if the
		// activity stayed stopped for a full hour.
		if (timer != null) {
			timer.cancel();
		}
		// Reloads only after all content had loaded (4) and the adapter exists with items. The
		// flag is cleared either way.
		if (needRefresh && pageState == 4) {
			if (adapter != null && adapter.getCount() != 0) {
				pageState = 1;
				loader.load();
			}
			needRefresh = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.info(tag, "onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.info(tag, "onStop");
		timer = new Timer();
		// 1 * 60 * 60 * 1000 ms is one hour.
		timer.schedule(new ResumeFlagTask(), 1 * 60 * 60 * 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		Logger.info(tag, "onStop");
	}

	private class ResumeFlagTask extends TimerTask {

		@Override
		public void run() {
			needRefresh = true;
		}
	}

	/**
	 * Converts every array element, in order. It returns null for a null or empty array and for a
	 * JSONException, so callers must check for null; an error partway through discards the
	 * elements already converted.
	 */
	ArrayList<VideoInfo> parseVideos(JSONArray jo) {
		JSONArray videoArray = jo;
		if (jo != null) {
			try {
				if (videoArray != null) {
					int videoArrayLength = videoArray.length();
					if (videoArrayLength > 0) {
						ArrayList<VideoInfo> videoInfoList = new ArrayList<VideoInfo>(
								videoArrayLength);
						JSONObject o;
						VideoInfo v;
						for (int i = 0; i < videoArrayLength; i++) {
							o = (JSONObject) videoArray.get(i);
							v = new VideoInfo(o);
							videoInfoList.add(v);
						}
						return videoInfoList;
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Creates and attaches the adapter only when the grid has none yet; later calls leave the
	 * existing adapter in place.
	 */
	final void initAdapter() {
		StaggeredAdapter adapter2 = (StaggeredAdapter) gridView.getAdapter();
		if (adapter2 == null) {
			adapter = new StaggeredAdapter(HeroActivity.this, videoList,
					focusList, loader);
			adapter.setDataChangeListener(new HeroDataChangeListener(this));
			gridView.setAdapter(adapter);
		}
	}

	/**
	 * Saves the grid scroll state for restoreGridState to restore.
	 */
	public void saveGridState() {
		gridState = gridView.onSaveInstanceState();
	}

	public void restoreGridState() {
		gridView.onRestoreInstanceState(gridState);
	}
}
