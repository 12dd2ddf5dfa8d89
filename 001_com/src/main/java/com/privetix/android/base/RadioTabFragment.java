/*
 * Shows one tab's video feed in a pull-to-refresh staggered grid, fed by a DataLoader whose
 * responses reach parseResponse through RadioTabResponseHandler. Each JSON response is split into
 * stick, focus and video arrays, which are held in the VideoStores that the StaggeredAdapter
 * renders. Some videos can be held back in pendingVideos and paged in on pull-up. The last
 * accepted response is saved to preferences on destroy and parsed again on create, so the grid can
 * show before the network answers; a delayed message then reloads it. loadState is shared with the
 * listener classes and decides how each response and view change is handled.
 */
package com.privetix.android.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.entity.FocusInfo;
import com.privetix.android.entity.Information;
import com.privetix.android.entity.TabInfo;
import com.privetix.android.entity.VideoInfo;
import com.ralnevio.v4.adapter.StaggeredAdapter;
import com.ralnevio.v4.data.VideoStore;
import com.ralnevio.v4.listener.ScrollToTopTouchListener;
import com.ralnevio.v4.net.DataLoader;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ad.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.origamilabs.library.views.StaggeredGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RadioTabFragment extends TrackedFragment implements View.OnClickListener {

	private View rootView;

	/**
	 * Parsed from TabInfo.type; the bind listeners react to 1 and 3, and the refresh listener
	 * pages pendingVideos only for 1.
	 */
	protected int tabType;
	protected VideoStore<VideoInfo> videoList;
	protected VideoStore<FocusInfo> focusList;
	protected VideoStore<Information> stickList;

	protected StaggeredGridView gridView;
	protected StaggeredAdapter adapter = null;

	protected String baseUrl;

	protected DataLoader dataLoader;
	/**
	 * 0 - 上拉加载； 1 - 用户下拉刷新； 3 - 初次加载； 4 - 空闲模式；
	 */
	public int loadState;

	PullToRefreshStaggeredGridView pullToRefreshView;

	private RelativeLayout loadingLayout;
	ImageView loadingImage;
	private RelativeLayout errorLayout;
	private Button retryButton;

	private static final String TAG = "NewBaseFragment_RadioTab";

	/**
	 * Content restored from preferences; non-empty means the grid was filled from cache. It is set
	 * to null on a parse failure or when the timeout reload fires.
	 */
	String cachedJson = null;		
	/**
	 * Last response accepted outside load-more; the response handler skips an identical body, and
	 * onDestroy persists it for the next restore.
	 */
	String lastJson = null; 
	private Parcelable savedListState;
	
	/**
	 * Parsed videos not yet in videoList; pull-up on tabType 1 moves them over in batches, and
	 * onDestroy uses the count to settle the first-load flag.
	 */
	ArrayList<VideoInfo> pendingVideos = new ArrayList<VideoInfo>();
	private Timer timer;
	/**
	 * Set on the Timer thread one hour after the tab is hidden, and read when it is shown again to
	 * decide on an automatic refresh.
	 */
	private boolean timerExpired;
	
	/**
	 * Defaults to true when the preference is unset, or when getActivity() is null and the lookup
	 * throws.
	 */
	public boolean isFirstTimeLoad() {
		boolean value = true;
		try {	
			Context context = getActivity();
			value = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("isFirstTimeLoad_NewBaseFragment_RadioTab", true);
		} catch(NullPointerException e) {
			
		} catch (Exception e) {
			
		}
		return value;
	}
    
    public void setFirstTimeLoad(boolean isFirstTimeLoad) {
		try {
			Context context = getActivity();
			context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("isFirstTimeLoad_NewBaseFragment_RadioTab", isFirstTimeLoad).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		Bundle bundle = getArguments();
		// Requires a tabInfo argument whose type is a numeric string; otherwise this throws.
		TabInfo tabInfo = bundle.getParcelable("tabInfo");
		tabType = Integer.valueOf(tabInfo.type);
		focusList = new VideoStore<FocusInfo>();
		stickList = new VideoStore<Information>();
		videoList = new VideoStore<VideoInfo>();
		// Cuts the URL before its last "appver" and appends the version and page 1, e.g.
		// "list_appver-x" with version 2.1 becomes "list_appver-a2.1_page-1.html". A URL without
		// "appver" makes substring throw.
		baseUrl = tabInfo.url.substring(0, tabInfo.url.lastIndexOf("appver"));
		baseUrl += ("appver-a" + DeviceUtils.getVersionName(getActivity()) + "_page-1.html");
		dataLoader = new DataLoader(baseUrl);
		Log.i(TAG, "baseUrl == " + baseUrl);
		dataLoader.setResponseListener(responseListener);
		restoreCachedData();
	}

	final void restoreCachedData() {
		cachedJson = readPref(getActivity(), "fetched_content_in_" + TAG);
		// lastJson starts equal to the cache, so a first network response identical to it is
		// skipped by the response handler.
		lastJson = cachedJson;
		
		JSONObject json;
		if (!TextUtils.isEmpty(cachedJson)) {
			Log.i("上次获得的数据：", cachedJson);
			try {
				json = new JSONObject(cachedJson);
				JSONArray videoJsonArray = json.isNull("video") ? null : json
						.getJSONArray("video");
				JSONArray focusJsonArray = json.isNull("focus") ? null : json
						.getJSONArray("focus");
				JSONArray stickJsonArray = json.isNull("stick") ? null : json
						.getJSONArray("stick");
				if (stickJsonArray != null && stickJsonArray.length() > 0) {
					ArrayList<Information> informationList = parseStick(stickJsonArray);
					if (informationList != null && informationList.size() > 0) {
						stickList.clear();
						stickList.addAll(informationList);
					}
				}
				ArrayList<FocusInfo> mFocusInfoList = parseFocus(focusJsonArray);
				if (mFocusInfoList != null && mFocusInfoList.size() > 0) {
					focusList.clear();
					focusList.addAll(mFocusInfoList);
					Log.i("顶部数据：mFocusInfoList", focusList.toString());
				}
				ArrayList<VideoInfo> mVideoInfoList = parseVideos(videoJsonArray);
				if (mVideoInfoList != null && mVideoInfoList.size() > 0) {
					videoList.clear();
					// When there are more than 50 cached videos, only the first 20 are shown and
					// the rest wait in pendingVideos; e.g. 60 cached gives 20 shown and 40
					// pending, while 50 or fewer are all shown.
					int videoToAdd = mVideoInfoList.size() > 50 ? mVideoInfoList.size() / 2
							: mVideoInfoList.size();
					if (mVideoInfoList.size() > videoToAdd) {
						pendingVideos.clear();
						pendingVideos.addAll(mVideoInfoList);
						List<VideoInfo> videosToAdd = new ArrayList<VideoInfo>();
						for (int i = 0; i < 20; i++) {
							videosToAdd.add(pendingVideos.get(i));
						}
						videoList.addAll(videosToAdd);
						pendingVideos.removeAll(videosToAdd);
					} else {
						videoList.addAll(mVideoInfoList);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A null cachedJson makes onCreateView and the failure handler treat the cache as
				// absent; lastJson keeps the raw text.
				cachedJson = null;
			}
		}
	}

	final void showErrorView() {
		loadingLayout.setVisibility(View.GONE);
		pullToRefreshView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * if true, show loading layout; false, show list view;
	 * 
	 * @param visible
	 */
	protected void setLoadingVisible(boolean visible) {
		// Only the first-load state (3) toggles the loading, grid and error layouts; every other
		// state leaves them as they are.
		switch (loadState) {
		case 3:
			if (visible) {
				loadingLayout.setVisibility(View.VISIBLE);
				pullToRefreshView.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
			} else {
				loadingLayout.setVisibility(View.GONE);
				pullToRefreshView.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
			}
			CommonUtils.setAnimationEnabled(loadingImage, visible);
			break;

		default:
			break;
		}
	}

	protected void initViews(View rootView) {
		pullToRefreshView = (PullToRefreshStaggeredGridView) rootView
				.findViewById(R.id.ptr_staggereGridView_base);
		gridView = pullToRefreshView.getRefreshableView();
		loadingLayout = (RelativeLayout) rootView
				.findViewById(R.id.network_loading);
		loadingImage = (ImageView) loadingLayout
				.findViewById(R.id.loading_image);
		errorLayout = (RelativeLayout) rootView
				.findViewById(R.id.network_load_error);
		retryButton = (Button) errorLayout.findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(this);

		int margin = getResources().getDimensionPixelSize(
				R.dimen.gridview_item_margin);
		gridView.setItemMargin(margin);
		gridView.setPadding(margin, 0, margin, 0);		
		gridView.setSelector(getResources().getDrawable(android.R.color.transparent));
		pullToRefreshView.setFilterTouchEvents(true);
		pullToRefreshView.setOnRefreshListener(new RadioTabRefreshListener(this));
		ImageButton ibtnScrollToTop = (ImageButton) rootView
				.findViewById(R.id.ibtn_scroll_to_top);
		ScrollToTopTouchListener listener = new ScrollToTopTouchListener(getActivity(), ibtnScrollToTop, gridView);
		gridView.setOnTouchListener(listener);
	}

	protected DataLoader.ResponseListener responseListener = new RadioTabResponseHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.info(TAG, "onCreateView");
		rootView = inflater
				.inflate(R.layout.fragment_base, container, false);
		initViews(rootView);
		// With cache the grid shows at once. Without cache but with videos loaded by an earlier
		// view, the existing adapter is reattached. Otherwise a first network load starts behind
		// the loading layout.
		if (TextUtils.isEmpty(cachedJson)) {
			if (videoList.size() > 0) {
				gridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				loadState = 3;
				setLoadingVisible(true);
				dataLoader.load();
			}
		} else {
			setLoadingVisible(false);
			setupAdapter();
		}
		return rootView;
	}	

	@Override
	public void onResume() {
		super.onResume();
		Logger.info(TAG, "onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.info(TAG, "onPause");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible cancels the hidden-tab timer; if the hour has passed and no load is
		// running (state 4), a pull-down style refresh (state 1) starts.
		if (isVisibleToUser) {// resume
			Logger.info(TAG, "setUserVisibleHint visible");
			if (timer != null) {
				timer.cancel();
			}
			if (timerExpired) {
				if (loadState == 4) {
					if (videoList != null) {
						loadState = 1;
						setLoadingVisible(true);
						dataLoader.load();
					}
					// If a load was running, timerExpired stays set, so the refresh is tried again
					// the next time the tab is shown.
					timerExpired = false;
				}
			}
		} else {// pause
			Logger.info(TAG, "setUserVisibleHint invisible");
			if (timer != null) {
				timer.cancel();
			}
			// A cancelled Timer cannot be scheduled again, so a new one is created each time the
			// tab is hidden.
			timer = new Timer();
			timer.schedule(new ResetTimerTask(), PrivetixApplication.ONE_HOUR_MS);
		}
	}

	private class ResetTimerTask extends TimerTask {
		@Override
		public void run() {
			timerExpired = true;
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == retryButton) {
			loadState = 3;
			setLoadingVisible(true);
			dataLoader.load();
		} 
	}
	
	/**
	 * Returns null rather than an empty list for a missing or empty array, or on a JSONException,
	 * so callers check null and size together.
	 */
	private ArrayList<VideoInfo> parseVideos( JSONArray videoJsonArray) {
		ArrayList<VideoInfo> videoInfoList = null;
		try {
			if (videoJsonArray != null && videoJsonArray.length() > 0) {
				videoInfoList = new ArrayList<VideoInfo>(
						videoJsonArray.length());
				for (int i = 0; i < videoJsonArray.length(); i++) {
					videoInfoList.add(new VideoInfo((JSONObject) videoJsonArray.get(i)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			videoInfoList = null;
		}
		return videoInfoList;
	}
	
	/**
	 * Same contract as parseVideos, but any Exception, including an element failing the JSONObject
	 * cast, yields null.
	 */
	private ArrayList<FocusInfo> parseFocus(JSONArray focusJsonArray) {
		ArrayList<FocusInfo> focusInfoList = null;
		Logger.warning("spy", "focus == " + focusJsonArray);
		try {
			if (focusJsonArray != null && focusJsonArray.length() > 0) {
				focusInfoList = new ArrayList<FocusInfo>(focusJsonArray.length());
				for (int i = 0; i < focusJsonArray.length(); i++) {
					focusInfoList.add(new FocusInfo((JSONObject) focusJsonArray.get(i)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			focusInfoList = null;
		}	
		return focusInfoList;
	}
	
	/**
	 * Creates the adapter once, wiring three listeners that read this fragment's fields; later
	 * calls only notify it of changed data.
	 */
	final void setupAdapter() {
		StaggeredAdapter mAdapter = (StaggeredAdapter) gridView.getAdapter();
		if (mAdapter == null) {
			adapter = new StaggeredAdapter(getActivity(), videoList, focusList,
					stickList, dataLoader);
			adapter.setDataChangeListener(new RadioTabDataChangeListener(this));
			adapter.setGameBindListener(new RadioTabGameVisibilityListener(this));
			adapter.setAuthorBindListener(new RadioTabAuthorVisibilityListener(this));
			// When the grid was filled from cache, a reload is scheduled after LOAD_TIMEOUT (10
			// s); RadioTabTimeoutHandler then fetches fresh data and clears cachedJson.
			if (cachedJson != null) {
				timeoutHandler.sendEmptyMessageDelayed(TIMEOUT_MESSAGE_ID,
						LOAD_TIMEOUT);
			}
			gridView.setAdapter(adapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Unlike the other parsers it assumes a non-null array; both callers check that first.
	 */
	private ArrayList<Information> parseStick(JSONArray stickJsonArray) {
		ArrayList<Information> informationList = null;
		try {
			informationList = new ArrayList<Information>(stickJsonArray.length());
			for (int i = 0; i < stickJsonArray.length(); i++) {
				informationList.add(new Information((JSONObject) stickJsonArray.get(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			informationList = null;
		}
		return informationList;
	}
	
	protected void parseResponse(String responseBody) {
		JSONObject json;
		try {
			json = new JSONObject(responseBody);
			JSONArray videoJsonArray = json.isNull("video") ? null : json
					.getJSONArray("video");
			JSONArray focusJsonArray = json.isNull("focus") ? null : json
					.getJSONArray("focus");
			JSONArray stickJsonArray = json.isNull("stick") ? null : json.getJSONArray("stick");
			Logger.info(TAG, "stickJSONArray == " + stickJsonArray);
			if (stickJsonArray != null && stickJsonArray.length() > 0) {
				ArrayList<Information> informationList = parseStick(stickJsonArray);
				if (informationList != null && informationList.size() > 0) {
					stickList.clear();
					stickList.addAll(informationList);
				}
			}
			ArrayList<FocusInfo> mFocusInfoList = parseFocus(focusJsonArray);
			if (mFocusInfoList != null && mFocusInfoList.size() > 0) {
				focusList.clear();
				focusList.addAll(mFocusInfoList);
			}
			// Add or refresh video info
			ArrayList<VideoInfo> mVideoInfoList = parseVideos(videoJsonArray);
			if (mVideoInfoList != null && mVideoInfoList.size() > 0) {
				// Refresh, first load and idle reload replace the list: the new videos go to
				// pendingVideos and videoList is emptied. In state 0 existing videos are kept.
				if (loadState == 1) { // refresh
					pendingVideos.clear();
					pendingVideos.addAll(mVideoInfoList);
					videoList.clear();
					Toast.makeText(
							getActivity(),
							getResources()
									.getString(R.string.refresh_success),
							Toast.LENGTH_SHORT).show();
				} else if (loadState == 3) {// 首次加载
					pendingVideos.clear();
					pendingVideos.addAll(mVideoInfoList);
					videoList.clear();
				} else if (loadState == 4) {
					pendingVideos.clear();
					pendingVideos.addAll(mVideoInfoList);
					videoList.clear();
				}
				
				// While the first-load flag holds, a batch of 12 or more shows only 6 and keeps
				// the rest pending, e.g. 30 gives 6 shown and 24 pending. Smaller batches, or any
				// batch once the flag is off, are shown in full.
				if (isFirstTimeLoad() && pendingVideos.size() > 0) {// 从缓存中加载
					if (mVideoInfoList.size() < 12) {// cannot refresh data from cache
						videoList.addAll(mVideoInfoList);
						pendingVideos.clear();
					} else if (loadState != 0) {
						List<VideoInfo> videosToAdd = new ArrayList<VideoInfo>();
						for (int i = 0; i < 6; i++) {
							videosToAdd.add(pendingVideos.get(i));
						}
						videoList.addAll(videosToAdd);
						pendingVideos.removeAll(videosToAdd);
					}
				} else {
					videoList.addAll(mVideoInfoList);
					pendingVideos.clear();
				}
			}
			setupAdapter();
			setLoadingVisible(false);
		} catch (JSONException e) {
			Logger.info(TAG, "JSONException == " + e.toString());
			e.printStackTrace();
		}
	}
	
	Handler timeoutHandler = new RadioTabTimeoutHandler(this);
	final int TIMEOUT_MESSAGE_ID = 9999;
	final int LOAD_TIMEOUT = 10000;

	/**
	 * Captures the grid's instance state so restoreListState can reapply it after the adapter's
	 * data change.
	 */
	public void saveListState() {
		savedListState = gridView.onSaveInstanceState();
	}

	public void restoreListState() {
		gridView.onRestoreInstanceState(savedListState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		// Persists lastJson as the cache that restoreCachedData reads on the next create.
		writePref(getActivity(), "fetched_content_in_" + TAG, lastJson);
		// The first-load flag is cleared once fewer than 20 videos remain pending; e.g. 24 pending
		// keeps it set.
		if (isFirstTimeLoad()) {
			if(pendingVideos.size() < 20) {
				setFirstTimeLoad(false);
			} else {
				setFirstTimeLoad(true);
			}
		}
	}
}
