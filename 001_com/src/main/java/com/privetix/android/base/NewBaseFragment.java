/*
 * Shows a tab's video feed in a pull-to-refresh list, filled from JSON cached in shared
 * preferences or else from a DataLoader whose responses reach handleResponse through
 * loaderListener. Parsed items go into three VideoStore fields (videos, focus, stick), which
 * initAdapter hands to one AdListAdapter, so later edits to those stores are what the list shows.
 * Videos not yet shown wait in pendingVideos, and the scroll and pull-up listeners release them in
 * batches. loadMode, set before each load, tells handleResponse whether to replace or append, and
 * tells switchLoadingView whether to swap the loading screen. onCreate builds the stores, URL and
 * loader and reads the cache; onCreateView then inflates, calls initViews and picks cache,
 * existing list or network.
 */
package com.privetix.android.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.entity.CommonADInfo;
import com.privetix.android.entity.FocusInfo;
import com.privetix.android.entity.Information;
import com.privetix.android.entity.TabInfo;
import com.privetix.android.entity.VideoInfo;
import com.ralnevio.v4.adapter.AdListAdapter;
import com.ralnevio.v4.adapter.StaggeredAdapter2;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ad.AppConfig;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ads.YoudaoAdManager;
import com.ralnevio.v4.data.VideoStore;
import com.ralnevio.v4.net.DataLoader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewBaseFragment extends TrackedFragment implements
		OnClickListener {
	private final static String TAG = "NewBaseFragmen5";
	protected PullToRefreshListView pullToRefresh;
	protected ListView listView;
	private RelativeLayout loadingLayout;
	ImageView loadingImage;
	private RelativeLayout errorLayout;
	private Button retryButton;
	private View rootView;
	protected VideoStore<VideoInfo> videoList;
	protected VideoStore<FocusInfo> focusList;
	protected VideoStore<Information> stickList;
	private Parcelable listState;
	protected StaggeredAdapter2 adapter = null;
	/**
	 * Load kind read by handleResponse and switchLoadingView: 0 load more, 1 pull-down refresh, 3
	 * first load or retry; handleResponse also treats 4 like 3.
	 */
	public int loadMode;
	protected String url;
	protected int tabType;
	/**
	 * cachedContent chooses the cache path in onCreateView and is nulled when the cache fails to
	 * parse; savedContent keeps the string as read and is written back in onDestroy.
	 */
	String cachedContent = null;
	String savedContent = null;
	protected DataLoader dataLoader;
	/**
	 * Parsed videos not yet shown; scrolling to the end, or pulling up on tab type 1, moves them
	 * into videoList in batches.
	 */
	ArrayList<VideoInfo> pendingVideos = new ArrayList<VideoInfo>();
	boolean firstLoad = true;
	/**
	 * With no activity attached, getActivity() is null; the NullPointerException is caught and
	 * true is returned, as for any other exception.
	 */
	public boolean isFirstTimeLoad() {
		boolean isFirstTime = true;
		try {
			Context c = getActivity();
			isFirstTime = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE).getBoolean("isFirstTimeLoad_NewBaseFragment_RadioTab", true);
		} catch (NullPointerException e) {
			isFirstTime = true;
		} catch (Exception e) {
			isFirstTime = true;
		}
		return isFirstTime;
	}
	
	

	/**
	 * Commits synchronously to the same preference key; if the fragment is detached the write is
	 * skipped after printing the trace.
	 */
	public void setFirstTimeLoad(boolean isFirstTimeLoad) {
		try {
			Context c =getActivity();
			c.getSharedPreferences(c.getPackageName(),
				Context.MODE_PRIVATE).edit().putBoolean("isFirstTimeLoad_NewBaseFragment_RadioTab", isFirstTimeLoad)
				.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		// The arguments must carry a TabInfo under "tabInfo", or this line throws.
		TabInfo tabInfo = (TabInfo) getArguments().getParcelable("tabInfo");
		tabType = Integer.valueOf(tabInfo.type);
		focusList = new VideoStore<FocusInfo>();
		stickList = new VideoStore<Information>();
		videoList = new VideoStore<VideoInfo>();

		// Keeps everything before the last "appver" and rebuilds the tail with this build's
		// version and page 1, e.g. "list_appver-a2_page-3.html" becomes "list_appver-a" + version
		// + "_page-1.html"; a URL without "appver" makes substring throw.
		url = tabInfo.url.substring(0, tabInfo.url.lastIndexOf("appver"));
		url += "appver-a" + DeviceUtils.getAppVersion(getActivity());
		url += "_page-1.html";
		dataLoader = new DataLoader(url);
		// loaderListener is a field initializer, so it already exists here although it is declared
		// further down.
		dataLoader.setResponseListener(loaderListener);

		// On the app's first start the cached feed is blanked and the flag cleared before
		// loadCachedContent reads it, so this fragment goes to the network.
		if (firstLoad) {
			if(PrivetixApplication.isFirstTimeStart){
				firstLoad = false;
				PrivetixApplication.getInstance().getSharedPreferences(PrivetixApplication.getInstance().getPackageName(),
					Context.MODE_PRIVATE).edit().putBoolean("isFirstTimeLoad_NewBaseFragment_RadioTab", false)
					.putString("fetched_content_in_NewBaseFragment_RadioTab", "").commit();
			}
		}

		loadCachedContent();
	}
	
	/**
	 * A missing key or empty array leaves its store untouched; a JSONException nulls
	 * cachedContent, so onCreateView falls back to the existing list or the network.
	 */
	final void loadCachedContent(){
		cachedContent = readPref(getActivity(), "fetched_content_in_NewBaseFragment_RadioTab");
		savedContent = cachedContent;
		if (!TextUtils.isEmpty(cachedContent)) {
			JSONObject root;
			try {
				root = new JSONObject(cachedContent);
				JSONArray jsonVideo = root.isNull("video")?null:root.getJSONArray("video");
				JSONArray jsonFocus = root.isNull("focus")?null:root.getJSONArray("focus");
				JSONArray stickArray = root.isNull("stick")?null:root.getJSONArray("stick");
				if(stickArray != null && stickArray.length() > 0) {
					ArrayList<Information> sticks = parseInformation(stickArray);
					if(sticks != null && sticks.size() > 0) {
						stickList.clear();
						stickList.addAll(sticks);
					}
				}
				
				ArrayList<FocusInfo> focusInfos = parseFocus(jsonFocus);
				if(focusInfos != null && focusInfos.size() > 0) {
					focusList.clear();
					focusList.addAll(focusInfos);
				}
				
				ArrayList<VideoInfo> videoInfos = parseVideos(jsonVideo);
				if(videoInfos != null && videoInfos.size() > 0) {
					// preferCache starts true, so cached videos are appended without clearing
					// whenever some are already pending; a new fragment has none pending and takes
					// the else path.
					if(preferCache&&pendingVideos.size()>0){
						videoList.addAll(videoInfos);
						pendingVideos.clear();
					} else {
						videoList.clear();
						// Only caches of more than 50 videos are split: 60 gives i = 30, so 20 are
						// shown and 40 kept pending; 50 gives i = 50 and all are shown.
						int i = videoInfos.size()>50?videoInfos.size()/2:videoInfos.size();
						if(videoInfos.size()>i) {
							// large cache: show the first 20 videos, keep the rest pending
							pendingVideos.clear();
							pendingVideos.addAll(videoInfos);
							ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();
							for (int j = 0; j < 20; j++) {
								videos.add(pendingVideos.get(j));
							}
							videoList.addAll(videos);
							pendingVideos.removeAll(videos);
						} else {
							videoList.addAll(videoInfos);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				cachedContent = null;
			}
		}
	}
	
	final void showErrorView(){
		loadingLayout.setVisibility(View.GONE);
		pullToRefresh.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Only mode 3 swaps between the loading screen and the list; refresh and load-more leave view
	 * visibility unchanged.
	 */
	protected void switchLoadingView(boolean show) {
		switch(loadMode){
		case 3:
			if(show){
				loadingLayout.setVisibility(View.VISIBLE);
				pullToRefresh.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
			}else{
				loadingLayout.setVisibility(View.GONE);
				pullToRefresh.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
			}
			CommonUtils.setAnimationEnabled(loadingImage, show);
			break;
		}
	}
	
	/**
	 * The refresh, scroll and scroll-to-top listeners get this fragment and read and change its
	 * fields directly. The list padding doubles as the divider height, with a transparent selector
	 * and divider.
	 */
	protected void initViews(View view){
		pullToRefresh = (PullToRefreshListView) view.findViewById(R.id.ptr_staggereGridView_base);
		listView = pullToRefresh.getRefreshableView();
		
		loadingLayout = (RelativeLayout) view.findViewById(R.id.network_loading);
		loadingImage = (ImageView) loadingLayout.findViewById(R.id.loading_image);
		
		errorLayout = (RelativeLayout) view.findViewById(R.id.network_load_error);
		retryButton = (Button) errorLayout.findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(this);
		
		int padding = getResources().getDimensionPixelSize(R.dimen.gridview_item_margin);
		listView.setPadding(padding, padding, padding, 0);
		listView.setSelector(getResources().getDrawable(android.R.color.transparent));
		listView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		listView.setDividerHeight(padding);
		listView.setVerticalScrollBarEnabled(false);
		listView.setCacheColorHint(0);
		listView.setAlwaysDrawnWithCacheEnabled(true);
		pullToRefresh.setFilterTouchEvents(true);
		
		pullToRefresh.setOnRefreshListener(new PullRefreshListener(this));
		
		ImageButton ibtn = (ImageButton) view
				.findViewById(R.id.ibtn_scroll_to_top);
		ibtn.setOnClickListener(new ScrollToTopListener(this));
		listView.setOnScrollListener(new ScrollStateListener(this, ibtn));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.info(TAG, "onCreateView");
		rootView = inflater.inflate(R.layout.fragment_base2, container, false);

		initViews(rootView);
		// No cache but videos already held (the view is being rebuilt) reuses the adapter; no
		// cache and no videos shows the loading screen and fetches; a parsed cache shows the list
		// at once.
		if (TextUtils.isEmpty(cachedContent)) {
			if (videoList.size() > 0) {
				if (AppConfig.useYoudao) {
					listView.setAdapter(YoudaoAdManager.getInstance()
							.createRecommendAdapter(getActivity(), adapter, 3));
					YoudaoAdManager.getInstance().refreshRecommend(
							getActivity());
				} else {
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			}

			else {
				loadMode = 3;
				switchLoadingView(true);
				dataLoader.load();
			}
		} else {
			switchLoadingView(false);
			initAdapter();
		}

		return rootView;
	}
	
	

	@Override
	public void onResume() {
		super.onResume();
		Logger.info(TAG, "onResume");
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.info(TAG, "onStop");
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.info(TAG, "onPause");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onClick(View v) {
		// Repeats the first-load path, so another failure shows the error view again.
		if (v == retryButton) {
			loadMode = 3;
			switchLoadingView(true);
			dataLoader.load();
		}
	}

	/**
	 * Returns null for a null or empty array or on JSONException, which is why callers check null
	 * and size.
	 */
	private ArrayList<VideoInfo> parseVideos(JSONArray jsonVideo) {
		try {
			if (jsonVideo != null && jsonVideo.length() > 0) {
				ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>(
						jsonVideo.length());
				if (jsonVideo != null) {
					for (int i = 0; i < jsonVideo.length(); i++) {
						videos.add(new VideoInfo((JSONObject) jsonVideo.get(i)));
					}
				}
				return videos;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	private ArrayList<FocusInfo> parseFocus(JSONArray jsonFocus) {
		try {
			if (jsonFocus != null && jsonFocus.length() > 0) {
				ArrayList<FocusInfo> focusInfos = new ArrayList<FocusInfo>(
						jsonFocus.length());
				for (int i = 0; i < jsonFocus.length(); i++) {
					focusInfos
							.add(new FocusInfo((JSONObject) jsonFocus.get(i)));
				}
				return focusInfos;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * ListView wraps its adapter in a HeaderViewListAdapter when headers or footers exist; this
	 * unwraps it. Returns null before any adapter is set.
	 */
	BaseAdapter getListAdapter() {
		BaseAdapter baseAdapter = null;
		if (listView.getAdapter() instanceof HeaderViewListAdapter) {
			HeaderViewListAdapter hAdapter = (HeaderViewListAdapter) listView
					.getAdapter();
			baseAdapter = (BaseAdapter) hAdapter.getWrappedAdapter();
		} else {
			baseAdapter = (BaseAdapter) listView.getAdapter();
		}
		return baseAdapter;
	}

	/**
	 * Builds the adapter only when the list has none, so calling it after each response matters
	 * only the first time. It shares videoList, focusList and stickList with this fragment; the ad
	 * lists go into new VideoStore containers.
	 */
	final void initAdapter() {
		if (getListAdapter() == null) {
			VideoStore<CommonADInfo> focusAds = new VideoStore<CommonADInfo>();
			focusAds.addAll(AdManager.getInstance().focusAds);
			VideoStore<CommonADInfo> listBannerAds = new VideoStore<CommonADInfo>();
			listBannerAds.addAll(AdManager.getInstance().listBannerAds);
			adapter = new AdListAdapter(getActivity(), videoList, focusList,
					focusAds, listBannerAds, stickList, dataLoader);
			Logger.info(TAG, videoList.toString());
			adapter.setStateChangeListener(new BaseStateListener(this));
			adapter.setGameBindListener(new BaseGameVisibilityListener(this));
			adapter.setAuthorBindListener(new BaseAuthorVisibilityListener(this));

			// content came from the cache: post a delayed message to the handler
			if (cachedContent != null) {
				handler.sendEmptyMessageDelayed(refreshMessage, delayMillis);
			}
			if (AppConfig.useYoudao) {
				listView.setAdapter(YoudaoAdManager.getInstance()
						.createRecommendAdapter(getActivity(), adapter, 3));
				YoudaoAdManager.getInstance().refreshRecommend(
						getActivity());
			} else {
				listView.setAdapter(adapter);
			}
		}
	}

	/**
	 * The caller passes a non-null, non-empty array; a JSONException yields null.
	 */
	private ArrayList<Information> parseInformation(JSONArray root) {
		try {
			ArrayList<Information> stickArray = new ArrayList<Information>(root.length());			
			for(int i = 0; i < root.length(); i++) {
				stickArray.add(new Information((JSONObject) root.get(i)));
			}
			return stickArray;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Starts true; while true, handleResponse shows every video of a response and leaves nothing
	 * pending.
	 */
	boolean preferCache = true;

	/**
	 * Any JSONException leaves the stores as they were. On a first load or retry it shows the error
	 * view; otherwise the views stay as they were.
	 */
	protected void handleResponse(String response) {
		try {
			JSONObject root = new JSONObject(response);
			JSONArray jsonVideo = root.isNull("video")?null:root.getJSONArray("video");
			JSONArray jsonFocus = root.isNull("focus")?null:root.getJSONArray("focus");
			JSONArray stickArray = root.isNull("stick")?null:root.getJSONArray("stick");
			if(stickArray != null && stickArray.length() > 0) {
				ArrayList<Information> sticks = parseInformation(stickArray);
				if(sticks != null && sticks.size() > 0) {
					stickList.clear();
					stickList.addAll(sticks);
				}
			}
			
			ArrayList<FocusInfo> focusInfos = parseFocus(jsonFocus);
			Logger.debug("listbanner", "focus == " + focusInfos);
			if(focusInfos != null && focusInfos.size() > 0) {
				focusList.clear();
				focusList.addAll(focusInfos);
			}
			
			ArrayList<VideoInfo> videoInfos = parseVideos(jsonVideo);
			if(videoInfos != null && videoInfos.size() > 0) {
				// Modes 1, 3 and 4 replace the shown list with the response; mode 0 keeps
				// videoList and appends. Only mode 1 shows a toast.
				if(loadMode == 1) {
					pendingVideos.clear();
					pendingVideos.addAll(videoInfos);
					videoList.clear();
					Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.refresh_success), Toast.LENGTH_SHORT);
					toast.show();
				} else if(loadMode == 3) {
					pendingVideos.clear();
					pendingVideos.addAll(videoInfos);
					videoList.clear();
				} else if(loadMode == 4) {
					pendingVideos.clear();
					pendingVideos.addAll(videoInfos);
					videoList.clear();
				}
				
				if(preferCache&&pendingVideos.size()>0) {
					videoList.addAll(videoInfos);
					pendingVideos.clear();
				} else if (isFirstTimeLoad() && pendingVideos.size() > 0) {
					if (videoInfos.size() < 12) {
						videoList.addAll(videoInfos);
						pendingVideos.clear();
					} else {
						if(loadMode!=0) {
							ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();
							for (int i = 0; i < 6; i++) {
								videos.add(pendingVideos.get(i));
							}
							videoList.addAll(videos);
							pendingVideos.removeAll(videos);
						}
					}
				} else {
					videoList.addAll(videoInfos);
					pendingVideos.clear();
				}
			}
			
			if(pendingVideos.size() > 0) {
			}
			
			// Creates the adapter on the first response only; switchLoadingView then hides the
			// loading screen after a mode-3 load.
			initAdapter();
			switchLoadingView(false);
		} catch (JSONException e) {
			e.printStackTrace();
			if (loadMode == 3) {
				CommonUtils.setAnimationEnabled(loadingImage, false);
				showErrorView();
			}
		}
	}		

	/**
	 * listState lives only in memory; restoreListState before any save passes null. Both need
	 * initViews to have run.
	 */
	public void saveListState() {
		listState = listView.onSaveInstanceState();
	}

	public void restoreListState() {
		listView.onRestoreInstanceState(listState);
	}
	final int delayMillis = 10000;
	final int refreshMessage = 9999;
	/**
	 * handler and loaderListener are built with the fragment and given this instance; initAdapter
	 * posts refreshMessage to handler delayMillis (10 s) after cached content is shown.
	 */
	Handler handler = new BaseTimeoutHandler(this);

	protected DataLoader.ResponseListener loaderListener = new BaseResponseHandler(this);
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Within this class savedContent is assigned only in loadCachedContent, so the string read
		// there is what gets written back.
		writePref(getActivity(), "fetched_content_in_NewBaseFragment_RadioTab", savedContent);
		
		// The first-time flag stays set only while 20 or more videos are pending: 25 keeps it
		// true, 5 clears it.
		if (isFirstTimeLoad()) {
			if(pendingVideos.size()<20) {
				setFirstTimeLoad(false);
			} else {
				setFirstTimeLoad(true);
			}
			
		}
		YoudaoAdManager.getInstance().destroyRecommend();
	}
}
