package com.privetix.android.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.entity.GanhuoInfo;
import com.privetix.android.entity.VideoInfo;
import com.privetix.android.view.ActionBarView;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.adapter.StaggeredAdapter;
import com.ralnevio.v4.data.VideoStore;
import com.ralnevio.v4.listener.ScrollToTopTouchListener;
import com.ralnevio.v4.net.DataLoader;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.origamilabs.library.views.StaggeredGridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists the videos of one ganhuo topic in a staggered grid. It needs a "GanhuoInfo" extra whose
 * url gives the topic's videos as {"video": [...]}.
 */
public class GanhuoActivity extends BaseSherlockActivity implements View.OnClickListener {

	GanhuoInfo ganhuoInfo;

	private StaggeredGridView gridView;

	PullToRefreshStaggeredGridView pullToRefreshGrid;

	VideoStore<VideoInfo> videoList;

	DataLoader loader;

	private StaggeredAdapter adapter;

	private RelativeLayout loadingLayout;

	private RelativeLayout errorLayout;

	ImageView loadingImage;

	private Button retryButton;

	// 3 = first load, 1 = refreshing, 0 = loading more, 4 = all content loaded
	int pageState;

	private Parcelable gridState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout baseView = (RelativeLayout) View.inflate(this,
				R.layout.fragment_base_channel_activity, null);
		initViews(baseView);
		addViewToContainer(baseView);

		ImageButton scrollTopButton = (ImageButton) findViewById(R.id.ibtn_scroll_to_top);
		gridView.setOnTouchListener(new ScrollToTopTouchListener(this, scrollTopButton, gridView));

		ganhuoInfo = getIntent().getParcelableExtra("GanhuoInfo");
		pageName = ganhuoInfo.getTitle();

		ActionBarView abv = new ActionBarView(this);
		abv.setTitle(ganhuoInfo.getTitle());
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(abv);

		videoList = new VideoStore<VideoInfo>();
		loader = new DataLoader(ganhuoInfo.url);
		loader.setResponseListener(new GanhuoResponseHandler(this));

		pageState = 3;
		updateVisibility(true);
		loader.load();
	}

	private void initViews(RelativeLayout baseView) {
		pullToRefreshGrid = (PullToRefreshStaggeredGridView) baseView
				.findViewById(R.id.ptr_staggereGridView_base);
		gridView = pullToRefreshGrid.getRefreshableView();

		loadingLayout = (RelativeLayout) baseView.findViewById(R.id.network_loading);
		loadingImage = (ImageView) loadingLayout.findViewById(R.id.loading_image);
		errorLayout = (RelativeLayout) baseView.findViewById(R.id.network_load_error);
		retryButton = (Button) errorLayout.findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(this);

		int margin = getResources().getDimensionPixelSize(R.dimen.gridview_item_margin);
		gridView.setItemMargin(margin);
		gridView.setPadding(margin, 0, margin, 0);
		gridView.setSelector(getResources().getDrawable(android.R.color.transparent));

		pullToRefreshGrid.setOnRefreshListener(new GanhuoRefreshListener(this));
	}

	@Override
	public void onClick(View view) {
		if (view == retryButton) {
			pageState = 3;
			updateVisibility(true);
			loader.load();
		}
	}

	/**
	 * Hides the loading view and the grid and shows the error layout with its retry button.
	 */
	final void showErrorView() {
		loadingLayout.setVisibility(View.GONE);
		pullToRefreshGrid.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Only the first load (state 3) switches between the loading view and the grid.
	 */
	void updateVisibility(boolean loading) {
		if (pageState == 3) {
			loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
			pullToRefreshGrid.setVisibility(loading ? View.GONE : View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			CommonUtils.setAnimationEnabled(loadingImage, loading);
		}
	}

	/**
	 * Returns null rather than an empty list for null input, an empty array or malformed JSON.
	 */
	ArrayList<VideoInfo> parseVideos(JSONArray array) {
		if (array == null || array.length() == 0) {
			return null;
		}
		ArrayList<VideoInfo> list = new ArrayList<VideoInfo>(array.length());
		try {
			for (int i = 0; i < array.length(); i++) {
				list.add(new VideoInfo(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}

	/**
	 * Creates the adapter only once; later calls keep the one already set on the grid.
	 */
	final void initAdapter() {
		if (gridView.getAdapter() == null) {
			adapter = new StaggeredAdapter(this, videoList, null, loader);
			adapter.setDataChangeListener(new GanhuoScrollListener(this));
			gridView.setAdapter(adapter);
		}
	}

	/**
	 * Saves the grid scroll state for restoreGridState to restore after the next page is added.
	 */
	public void saveGridState() {
		gridState = gridView.onSaveInstanceState();
	}

	public void restoreGridState() {
		gridView.onRestoreInstanceState(gridState);
	}
}
