package com.privetix.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.entity.ChoutiInfo;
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
import org.json.JSONObject;

/**
 * Lists the videos of a game from the sliding menu in a staggered grid. It needs a "choutiInfo"
 * extra whose url gives the game's videos as {"video": [...]}. Three seconds after the list is
 * first shown it is fetched again quietly (loadState 4); videos that came since then wait in
 * pendingList, and pulling up shows them (pageState 1) instead of asking for the next page.
 */
public class GameActivity extends BaseSherlockActivity implements View.OnClickListener {

	ChoutiInfo choutiInfo;

	private StaggeredGridView gridView;

	PullToRefreshStaggeredGridView pullToRefreshGrid;

	VideoStore<VideoInfo> dataList;

	ArrayList<VideoInfo> pendingList = new ArrayList<VideoInfo>();

	DataLoader loader;

	private StaggeredAdapter adapter;

	private RelativeLayout loadingLayout;

	private RelativeLayout errorLayout;

	ImageView loadingImage;

	private Button retryButton;

	// 3 = first load, 1 = refreshing, 0 = loading more, 4 = idle or quiet reload
	int loadState;

	// 1 = pull-up shows pendingList; otherwise pull-up asks for the next page
	int pageState;

	// the last reply outside load-more, so an unchanged list is not parsed again
	String lastResult;

	Handler gameHandler = new GameHandler(this);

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

		choutiInfo = getIntent().getParcelableExtra("choutiInfo");
		pageName = choutiInfo.name;

		ActionBarView abv = new ActionBarView(this);
		abv.setTitle(choutiInfo.name);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(abv);

		dataList = new VideoStore<VideoInfo>();
		loader = new DataLoader(choutiInfo.url);
		loader.setResponseListener(new GameDataCallback(this));

		loadState = 3;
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

		pullToRefreshGrid.setOnRefreshListener(new GameRefreshListener(this));
	}

	@Override
	public void onClick(View view) {
		if (view == retryButton) {
			loadState = 3;
			updateVisibility(true);
			loader.load();
		}
	}

	/**
	 * Hides the loading view and the grid and shows the error layout with its retry button.
	 */
	final void showRetry() {
		loadingLayout.setVisibility(View.GONE);
		pullToRefreshGrid.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Only the first load (state 3) switches between the loading view and the grid.
	 */
	void updateVisibility(boolean loading) {
		if (loadState == 3) {
			loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
			pullToRefreshGrid.setVisibility(loading ? View.GONE : View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			CommonUtils.setAnimationEnabled(loadingImage, loading);
		}
	}

	/**
	 * A first load or a refresh replaces the list; load-more appends the next page; a quiet
	 * reload keeps the videos not shown yet in pendingList for the next pull-up.
	 */
	final void parseResult(String response) {
		ArrayList<VideoInfo> videos = null;
		try {
			videos = parseVideos(new JSONObject(response).optJSONArray("video"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (videos == null) {
			if (loadState == 3) {
				showRetry();
			} else if (loadState == 1) {
				updateVisibility(false);
				Toast.makeText(this, R.string.refresh_fail, Toast.LENGTH_SHORT).show();
			} else if (loadState == 0) {
				Toast.makeText(this, R.string.loading_no_more_data, Toast.LENGTH_SHORT).show();
			}
			return;
		}
		if (loadState == 0) {
			dataList.addAll(videos);
		} else if (loadState == 4) {
			for (VideoInfo video : videos) {
				if (indexOf(dataList, video) < 0 && indexOf(pendingList, video) < 0) {
					pendingList.add(video);
				}
			}
			if (pendingList.size() > 0) {
				pageState = 1;
			}
		} else {
			pendingList.clear();
			pageState = 0;
			dataList.clear();
			dataList.addAll(videos);
			if (loadState == 1) {
				Toast.makeText(this, R.string.refresh_success, Toast.LENGTH_SHORT).show();
			}
		}
		initAdapter();
		updateVisibility(false);
	}

	private static int indexOf(ArrayList<VideoInfo> list, VideoInfo video) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).id != null && list.get(i).id.equals(video.id)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns null rather than an empty list for null input, an empty array or malformed JSON.
	 */
	private ArrayList<VideoInfo> parseVideos(JSONArray array) {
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
			adapter = new StaggeredAdapter(this, dataList, null, loader);
			adapter.setDataChangeListener(new GameViewListener(this));
			adapter.setItemsShownListener(new AllViewsGotListener(this));
			adapter.setGameBindListener(new GameGameBindListener(this));
			adapter.setAuthorBindListener(new GameAuthorBindListener(this));
			gridView.setAdapter(adapter);
		}
	}

	/**
	 * Saves the grid's scroll position before the list grows, so that appending keeps it.
	 */
	final void saveGridState() {
		gridState = gridView.onSaveInstanceState();
	}

	final void restoreGridState() {
		gridView.onRestoreInstanceState(gridState);
	}
}
