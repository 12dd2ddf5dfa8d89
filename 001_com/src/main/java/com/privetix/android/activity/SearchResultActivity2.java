/*
 * Runs a keyword search against a remote search API and shows the results in a pull-to-refresh
 * staggered grid, with an ad zone matched to the keyword and a banner ad. onCreate reads the
 * keyword from the launching intent and builds one DataLoader for the search URL. It hands that
 * loader, together with the two VideoStore lists, to the StaggeredAdapter; later searches from the
 * edit box reuse the same loader with a new URL. The loading, grid, error and no-result layouts
 * are switched so that each path through setLoadingState, showResults and showErrorState leaves
 * exactly one of them visible. Leaving by the back key or the back button returns the edited
 * keyword to the caller with result code 20.
 */
package com.privetix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.entity.CommonADInfo;
import com.privetix.android.entity.FocusInfo;
import com.privetix.android.entity.VideoInfo;
import com.privetix.android.view.AdView1;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.adapter.StaggeredAdapter;
import com.ralnevio.v4.data.VideoStore;
import com.ralnevio.v4.net.DataLoader;
import com.ralnevio.v4.net.DataLoader.ResponseListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.origamilabs.library.views.StaggeredGridView;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity2 extends BaseSherlockActivity implements View.OnClickListener {

	private static final String LOG_TAG = "SearchResultActivity2";

	private EditText searchEdit;

	private Button searchButton;
	private Button retryButton;
	TextView resultCountText;

	private RelativeLayout loadingLayout;
	private RelativeLayout errorLayout;
	private RelativeLayout noResultLayout;

	PullToRefreshStaggeredGridView refreshView;
	/**
	 * Taken from refreshView.getRefreshableView() in initViews, so it is the grid inside the
	 * pull-to-refresh wrapper; the adapter, margins and saved scroll state all go to it.
	 */
	private StaggeredGridView gridView;

	/**
	 * Both stores start empty in onCreate and are handed to the adapter; in this class focusItems
	 * is used only for that.
	 */
	VideoStore<VideoInfo> videoItems;
	private VideoStore<FocusInfo> focusItems;

	private StaggeredAdapter adapter;
	/**
	 * One loader serves the whole activity: performSearch changes its URL rather than creating a
	 * new loader, so the adapter built in onCreate keeps the same instance.
	 */
	DataLoader loader;
	/**
	 * Null when the intent has no extras or no "keyword" extra; performSearch later replaces it
	 * with the trimmed edit-box text.
	 */
	private String keyword;

	// current result mode; only the search mode (3) is handled here.
	int mode;

	ImageView loadingImage;

	// ad parts;
	AdView1 adView;
	LinearLayout bannerAdLayout;
	LinearLayout adZoneLayout;

	private ImageButton backButton;
	private ImageButton refreshButton;

	private ImageButton searchIconButton;
	ImageView removeKeyWordIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		trackEnabled = false;
		pageName = LOG_TAG;
		// This must run before updateAdZone and the URL build, because both read keyword.
		readIntentKeyword();

		setContentView(R.layout.activity_search_result2);
		initViews();

		initActionBar();
		updateAdZone();

		searchEdit.setText(keyword);
		focusItems = new VideoStore<FocusInfo>();
		// Only pulling past the bottom of the grid is enabled; there is no pull-down at the top.
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		videoItems = new VideoStore<VideoInfo>();

		// A null keyword becomes an empty key parameter; otherwise it is URL-encoded with the
		// platform default charset, so "a b" is sent as key=a+b.
		String url = "http://so.videosite.example/api/search.php?key=" + URLEncoder.encode(keyword == null ? "" : keyword) + "&gameid=" + PrivetixApplication.PARTNER_ID;
		Logger.info(LOG_TAG, "sgvsgasf == " + url);
		loader = new DataLoader(url);
		loader.setResponseListener(loadListener);

		adapter = new StaggeredAdapter(this, videoItems, focusItems, loader);
		gridView.setAdapter(adapter);
		adapter.setDataChangeListener(new SearchResult2RefreshListener(this));
		adapter.setGameBindListener(new SearchResult2ShowListener(this));
		// mode must be 3 before setLoadingState runs, because that method ignores every other
		// mode.
		mode = 3;
		setLoadingState(true);
		// load starts with the loading layout already shown; its outcome arrives through
		// loadListener.
		loader.load();

		// we manually show the banner ad.
		bannerAdLayout = (LinearLayout) findViewById(R.id.ll_banner_ad1);
		AdManager.getInstance().showSearchBanner(this, bannerAdLayout, false);

	}

	// Shows the ad zone when the search keyword matches an ad keyword, hides it otherwise.
	private void updateAdZone() {
		// An empty ad list or a missing keyword hides the zone and skips the loop; this guard also
		// keeps keyword.toLowerCase from running on null.
		if (AdManager.getInstance().searchKeywords.size() <= 0 || TextUtils.isEmpty(keyword)) {
			adZoneLayout.setVisibility(View.GONE);
			return;
		}
		for (CommonADInfo info : AdManager.getInstance().searchKeywords) {
			final String searchKeyWord = keyword.toLowerCase();
			final String adKeyWord = info.keyword.toLowerCase();
			Logger.info(LOG_TAG, "searchKeyWord == " + searchKeyWord);
			Logger.info(LOG_TAG, "adKeyWord == " + adKeyWord);
			// A case-insensitive test that the search keyword contains the ad keyword: "Star Wars
			// Trailer" contains "star wars", so that ad is shown. The first match in list order
			// wins and returns early.
			if (searchKeyWord.equals(adKeyWord) || searchKeyWord.contains(adKeyWord)) {
				Logger.info(LOG_TAG, "yyyyyyyyyyyyyyyyy");
				adZoneLayout.setVisibility(View.VISIBLE);
				adView.setAdInfo(info);
				adView.setOnClickListener(new AdClickListener(this, info));
				Logger.warning(LOG_TAG, "yyyyyyyyyyyyyyyyy");
				return;
			}
		}
		// Reached only when no ad keyword matched.
		adZoneLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.info(LOG_TAG, "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.info(LOG_TAG, "onPause");
	}

	/**
	 * Only the back button stays visible with a click listener. Refresh also gets this activity as
	 * its listener but is made invisible, and the search icon is hidden with no listener.
	 */
	private void initActionBar() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.actionbar_customview_channel, null);
		backButton = (ImageButton) view.findViewById(R.id.ibtn_back);
		refreshButton = (ImageButton) view.findViewById(R.id.ibtn_refresh);
		searchIconButton = (ImageButton) view.findViewById(R.id.ibtn_search);

		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);

		refreshButton.setVisibility(View.INVISIBLE);
		searchIconButton.setVisibility(View.INVISIBLE);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		tvTitle.setText(getString(R.string.search_result_activity_title));
		tvTitle.setTextColor(Color.WHITE);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		ab.setCustomView(view);
	}

	void showResults(int count) {
		// A count of 0 shows the no-result layout instead of the grid; any other count shows the
		// grid. Outside mode 3 the no-result layout is never shown and the count text is left
		// unchanged, e.g. count 12 in mode 3 shows the grid and puts 12 into the count text.
		if (count == 0 && mode == 3) {
			noResultLayout.setVisibility(View.VISIBLE);

			errorLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			refreshView.setVisibility(View.GONE);
		} else {
			noResultLayout.setVisibility(View.GONE);

			errorLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			refreshView.setVisibility(View.VISIBLE);
		}
		if (mode == 3) {
			resultCountText.setText("共搜索到" + count + "个作品");
		}
	}

	void setLoadingState(boolean isLoading) {
		// Only mode 3 is handled; any other mode leaves every layout and the animation untouched.
		switch (mode) {
		case 3:
			if (isLoading) {
				loadingLayout.setVisibility(View.VISIBLE);
				refreshView.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
				noResultLayout.setVisibility(View.GONE);
			} else {
				loadingLayout.setVisibility(View.GONE);
				refreshView.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
				noResultLayout.setVisibility(View.GONE);
			}
			// Starts the loading image animation while loading and stops it when loading ends.
			CommonUtils.setAnimationEnabled(loadingImage, isLoading);
			break;
		default:
			break;
		}
	}

	final void showErrorState() {
		// Unlike setLoadingState, this does not check mode.
		loadingLayout.setVisibility(View.GONE);
		refreshView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		noResultLayout.setVisibility(View.GONE);
	}

	private void readIntentKeyword() {
		Bundle data = getIntent().getExtras();
		if (data != null) {
			keyword = data.getString("keyword");
		}
	}

	private void initViews() {
		searchEdit = (EditText) findViewById(R.id.et_search_key_word);
		searchButton = (Button) findViewById(R.id.btn_search);
		resultCountText = (TextView) findViewById(R.id.tv_search_result_count);
		refreshView = (PullToRefreshStaggeredGridView) findViewById(R.id.staggereGridView_search_result);
		// The grid must be taken from the wrapper here, before its margins, padding and selector
		// are set below.
		gridView = refreshView.getRefreshableView();

		loadingLayout = (RelativeLayout) findViewById(R.id.network_loading);
		loadingImage = (ImageView) loadingLayout.findViewById(R.id.loading_image);

		errorLayout = (RelativeLayout) findViewById(R.id.network_load_error);

		noResultLayout = (RelativeLayout) findViewById(R.id.rl_search_no_result);

		removeKeyWordIcon = (ImageView) findViewById(R.id.iv_remove_key_word);
		retryButton = (Button) errorLayout.findViewById(R.id.btn_retry);

		adView = (AdView1) findViewById(R.id.adv1_ad_in_search);
		adZoneLayout = (LinearLayout) findViewById(R.id.ll_ad_zone);

		// The item margin is reused as left and right padding, so the outer edge gap equals the
		// gap between columns; top and bottom padding stay 0.
		final int margin = this.getResources().getDimensionPixelSize(R.dimen.gridview_item_margin);
		gridView.setItemMargin(margin);
		gridView.setPadding(margin, 0, margin, 0);
		// A transparent selector removes the press highlight on grid items.
		gridView.setSelector(getResources().getDrawable(android.R.color.transparent));

		refreshView.setOnRefreshListener(new SearchResult2PullListener(this));
		searchEdit.addTextChangedListener(new SearchResult2TextWatcher(this));
		searchButton.setOnClickListener(this);
		removeKeyWordIcon.setOnClickListener(this);
		retryButton.setOnClickListener(this);
	}

	private void performSearch() {
		hideKeyboard();
		// Because of trim(), whitespace-only input counts as empty and shows the toast instead of
		// searching.
		keyword = searchEdit.getText().toString().trim();
		if (keyword != null && !"".equals(keyword)) {
			// Order matters: the ad zone is updated for the new keyword, mode is set, the shared
			// loader gets its new URL, and only then is loading shown and the load started.
			updateAdZone();
			mode = 3;
			String url = "http://so.videosite.example/api/search.php?key=" + URLEncoder.encode(keyword) + "&gameid=" + PrivetixApplication.PARTNER_ID;
			loader.setUrl(url);
			setLoadingState(true);
			loader.load();
		} else {
			Toast.makeText(this, getString(R.string.search_activity_no_key_word), Toast.LENGTH_SHORT).show();
		}
	}

	private void hideKeyboard() {
		try {
			// Two brand and release combinations skip the hide call. On every other device the
			// keyboard is hidden through the edit box's window token and the box loses focus. Any
			// exception is printed and swallowed, so the search goes on.
			if ((Build.VERSION.RELEASE.startsWith("2.3") && Build.BRAND.toLowerCase().contains("xiaomi")) || (Build.BRAND.toLowerCase().equals("zte") && Build.VERSION.RELEASE.startsWith("4.0"))) {
				// the keyboard is left open on these devices
			} else {
				InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
				searchEdit.clearFocus();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_back:
			finishWithKeyword();
			break;
		case R.id.iv_remove_key_word:
			// Clears only the text; the results already shown stay on screen.
			searchEdit.setText("");
			break;
		case R.id.btn_search:
			performSearch();
			break;
		case R.id.btn_retry:
			// performSearch also sets mode 3, but only for non-empty text; with empty text a retry
			// shows the toast and the error view stays.
			mode = 3;
			performSearch();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.info(LOG_TAG, "onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so the caller always gets the keyword result; other keys go to the
		// base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithKeyword();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void finishWithKeyword() {
		// Returns the untrimmed edit-box text, which may differ from the last searched keyword,
		// under the extra "resultKeyWord".
		final String keyWord = searchEdit.getText().toString();
		Intent intent = new Intent(this, SearchKeyWordActivity.class);
		intent.putExtra("resultKeyWord", keyWord);
		setResult(20, intent);
		finish();
	}

	/**
	 * Instance initializers run when the activity is constructed, so this listener already exists
	 * when onCreate passes it to the loader.
	 */
	protected ResponseListener loadListener = new SearchResult2ResponseHandler(this);

	/**
	 * Returns null, not an empty list, for a null or empty array or on any JSONException, so
	 * callers must check for null. Otherwise the order is kept: an array of three objects yields
	 * three VideoInfo in the same order.
	 */
	ArrayList<VideoInfo> parseVideos(JSONArray array) {
		try {
			if (array != null && array.length() > 0) {
				int length = array.length();
				ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>(length);
				for (int i = 0; i < length; i++) {
					videos.add(new VideoInfo((JSONObject) array.get(i)));
				}
				return videos;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * This stays null until saveGridState runs, and restoreGridState restores whatever was last
	 * saved.
	 */
	private Parcelable gridState;

	// Saves the grid's scroll state.
	public void saveGridState() {
		// The state comes from the grid view itself, not from the activity's saved bundle, so it
		// lasts only as long as this activity instance.
		gridState = gridView.onSaveInstanceState();
	}

	// Restores the grid's saved scroll state.
	public void restoreGridState() {
		gridView.onRestoreInstanceState(gridState);
	}
}
