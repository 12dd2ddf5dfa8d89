/*
 * Shows a staggered grid of videos for one entry, fetched from a URL picked from the launching
 * intent. onCreate builds the views and action bar, then creates a DataLoader, wires it into a
 * StaggeredAdapter and starts the first load. The callback and listener objects built here get
 * this activity, and they reach back into package-visible members such as videoList, state,
 * showLoading, showErrorView and parseVideos. The int field state decides whether showLoading
 * changes any visibility; only the value 3 does.
 */
package com.privetix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.base.BaseSherlockActivity;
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
import com.ralnevio.v4.net.DataLoader.ResponseListener;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.origamilabs.library.views.StaggeredGridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthorActivity extends BaseSherlockActivity implements View.OnClickListener{
	
	private static final String TAG = "AuthorActivity";
	/**
	 * Package-visible, so the refresh listener and load callback built with this activity can
	 * reach the pull-to-refresh wrapper around gridView.
	 */
	PullToRefreshStaggeredGridView refreshView;
	private StaggeredGridView gridView;
	private RelativeLayout loadingLayout;
	private RelativeLayout errorLayout;
	private ImageButton backButton;
	private ImageButton refreshButton;
	private ImageButton searchButton;
	private Button retryButton;
	ImageView loadingImage;
	private String title;
	String videoUrl;
	private String bid;
	DataLoader dataLoader;
	LinearLayout adLayout;
	private StaggeredAdapter adapter;
	VideoStore<VideoInfo> videoList;
	private VideoStore<FocusInfo> focusList;
	/**
	 * Set to 3 before a full-screen load and to 1 before a refresh-button reload; onClick reloads
	 * from the refresh button only when this is 4.
	 */
	int state;
	private Parcelable gridState;
	
	/**
	 * Created during field initialization, so it exists before onCreate passes it to the
	 * DataLoader.
	 */
	protected ResponseListener listener = new AuthorActivityCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View v = View.inflate(this, R.layout.fragment_base_authoractivity, null);
		// initViews must run first because it assigns gridView, which the touch listener below
		// needs.
		initViews(v);
		addViewToContainer(v);
		
		ImageButton showTopBtn = (ImageButton) findViewById(R.id.ibtn_scroll_to_top);
		gridView.setOnTouchListener(new ScrollToTopTouchListener(this, showTopBtn, gridView));
		
		Intent intent = getIntent();
		// getExtras() must be non-null; bid, title and uservideo are all read from it.
		bid = intent.getExtras().getString("bid");
		title = intent.getExtras().getString("title");
		videoUrl = intent.getExtras().getString("uservideo");
		trackEnabled = false;
		pageName = title;
		// Runs after title is read, because initActionBar copies title into the action bar text
		// view.
		initActionBar();
		if (TextUtils.isEmpty(videoUrl)) {
			String gameId = intent.getExtras().getString("gameid");
			String assetId = intent.getExtras().getString("assetid");
			// Without a uservideo URL, the request URL is built from the app's card URL plus bid,
			// gameid and assetid; a missing extra is appended as the text null.
			String url = PrivetixApplication.USER_CARD_URL + "&bid=" + bid + "&gameid=" + gameId + "&assetid=" + assetId;
			dataLoader = new DataLoader(url);
		}else {
			Logger.error(TAG, "uservideo == " + videoUrl);
			dataLoader = new DataLoader(videoUrl);
		}
		
		videoList = new VideoStore<VideoInfo>();
		// The listener and adapter are attached before load() so the first response has somewhere
		// to go.
		dataLoader.setResponseListener(listener);
		adapter = new StaggeredAdapter(this, videoList, focusList, dataLoader);
		gridView.setAdapter(adapter);
		adapter.setDataChangeListener(new DataChangeListener(this));
		adapter.setAuthorBindListener(new AuthorBindListener(this));
		adapter.setGameBindListener(new GameBindListener(this));
		// Setting state to 3 first is what lets showLoading(true) swap the grid for the loading
		// panel.
		state = 3;
		showLoading(true);
		dataLoader.load();
		
		adLayout = (LinearLayout)findViewById(R.id.AdLinearLayout);
		AdManager.getInstance().showSearchBanner(this, adLayout, false);
	}

	private void initActionBar() {
		View customNav = LayoutInflater.from(this).inflate(R.layout.actionbar_customview_channel, null);
		
		backButton = (ImageButton) customNav.findViewById(R.id.ibtn_back);
		refreshButton = (ImageButton) customNav.findViewById(R.id.ibtn_refresh);
		refreshButton.setBackgroundResource(R.drawable.actionbar_refresh_btn_selector);
		
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);

		// Get the textview of the title
		TextView titleTextView = (TextView) customNav.findViewById(R.id.tv_title);
		 
		titleTextView.setText(title);
		
		searchButton = (ImageButton) customNav.findViewById(R.id.ibtn_search);
		searchButton.setOnClickListener(this);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(customNav);
	}
	
	final void showErrorView() {
		loadingLayout.setVisibility(View.GONE);
		refreshView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Acts only while state is 3, showing either the loading panel or the grid and hiding the
	 * error panel. It also starts or stops the loading image animation. In any other state, the
	 * current layout is left as it is.
	 */
	void showLoading(boolean isShow) {
		switch (state) {
		case 3:
			if (isShow) {
				loadingLayout.setVisibility(View.VISIBLE);
				refreshView.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
			} else {
				loadingLayout.setVisibility(View.GONE);
				refreshView.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
			}
			CommonUtils.setAnimationEnabled(loadingImage, isShow);
			break;
		default:
			break;
		}
	}
	
	private void initViews(View v) {
		refreshView = (PullToRefreshStaggeredGridView) v.findViewById(R.id.ptr_staggereGridView_base);
		gridView = refreshView.getRefreshableView();
		loadingLayout = (RelativeLayout) v.findViewById(R.id.network_loading);
		loadingImage = (ImageView) loadingLayout.findViewById(R.id.loading_image);
		errorLayout = (RelativeLayout) v.findViewById(R.id.network_load_error);
		retryButton = (Button) errorLayout.findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(this);
		int margin = getResources().getDimensionPixelSize(R.dimen.gridview_item_margin);
		gridView.setItemMargin(margin);
		gridView.setPadding(margin, 0, margin, 0);
		gridView.setSelector(getResources().getDrawable(android.R.color.transparent));
		refreshView.setOnRefreshListener(new AuthorRefreshListener(this));	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Logger.info(TAG, "onResume");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Logger.info(TAG, "onPause");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Logger.info(TAG, "onStop");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.info(TAG, "onDestroy");
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}else if (v == retryButton) {
			// A retry always goes back to state 3, so the loading panel replaces the error panel.
			state = 3;
			showLoading(true);
			dataLoader.load();
		}else if (v == refreshButton) {
			// A refresh-button reload happens only in state 4 with items already in the adapter.
			// Because state becomes 1, showLoading leaves the grid visible.
			if (state == 4 && adapter.getCount() != 0) {
				state = 1;
				showLoading(true);
				dataLoader.load();
			}
		}else if (v == searchButton) {
			if (AppConfig.useNewSearch) {
				startActivity(new Intent(this, SearchKeyWordActivity2.class));
			}else {
				startActivity(new Intent(this, SearchKeyWordActivity.class));
			}
		}
	}
	
	/**
	 * Turns a JSON array into VideoInfo objects in array order; for example, a two-object array
	 * yields a list of size 2. Each element must be a JSON object for the cast. An empty array or
	 * malformed JSON returns null rather than an empty list, so callers must check for null.
	 */
	ArrayList<VideoInfo> parseVideos(String respnseJson) {
		try {
			JSONArray videoArray = new JSONArray(respnseJson);
			if (videoArray != null && videoArray.length() > 0) {
				ArrayList<VideoInfo> tempCompereList = new ArrayList<VideoInfo>(
						videoArray.length());
				int size = videoArray.length();
				for (int i = 0; i < size; i++) {
					tempCompereList.add(new VideoInfo((JSONObject) videoArray
							.get(i)));
				}
				return tempCompereList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}
	
	/**
	 * Keeps the grid's scroll state in memory only; restoreGridState hands that saved Parcelable
	 * back to the same grid.
	 */
	public void saveGridState(){
		gridState = gridView.onSaveInstanceState();
	};
	
	public void restoreGridState(){
		gridView.onRestoreInstanceState(gridState);
	};
}
