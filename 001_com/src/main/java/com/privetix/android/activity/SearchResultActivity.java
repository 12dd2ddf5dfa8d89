/*
 * Runs a keyword video search and shows the results in a pull-to-refresh staggered grid, with
 * loading, error and no-result panels taking turns over it. onCreate reads the keyword from the
 * intent and builds one DataLoader for the search URL. It hands that loader and two VideoStores to
 * a StaggeredAdapter and starts the first load; later searches reuse the same loader with a new
 * URL. Response, refresh, pull and text handlers are separate classes built with this activity and
 * can reach its package-visible methods, such as updateResultCount, showErrorState and
 * parseVideos. Leaving with back returns the box text to the caller with result code 20.
 */
package com.privetix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.entity.FocusInfo;
import com.privetix.android.entity.VideoInfo;
import com.ralnevio.v4.adapter.StaggeredAdapter;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.data.VideoStore;
import com.ralnevio.v4.net.DataLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.origamilabs.library.views.StaggeredGridView;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity extends BaseSherlockActivity implements OnClickListener {

	private static final String LOG_TAG = "SearchResultActivity";

	private RelativeLayout loadingLayout, errorLayout, noResultLayout;

	TextView resultCountText;

	private EditText searchEditText;
	private Button searchButton, retryButton;
	ImageView loadingImage, removeKeyWordImage;
	LinearLayout bannerAdLayout;

	private String keyword;

	PullToRefreshStaggeredGridView refreshGridView;
	private StaggeredGridView staggeredGridView;
	private StaggeredAdapter resultAdapter;
	DataLoader searchRequest;
	VideoStore<VideoInfo> videoList;// 视频列表
	private VideoStore<FocusInfo> focusList;// 焦点图列表
	/**
	 * Every assignment in this class sets 3. setLoadingVisible acts only when the value is 3, and
	 * updateResultCount shows the no-result panel and the count text only when it is 3.
	 */
	int pageState;

	private ImageButton backButton, refreshButton, searchIconButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		trackEnabled=false;
		pageName=LOG_TAG;
		setContentView(R.layout.activity_search_result);

		initViews();
		initActionBar();
		readKeywordFromIntent();
		searchEditText.setText(keyword);

		focusList = new VideoStore<FocusInfo>();
		// Refresh gestures are accepted only from the end of the grid, not from its top.
		refreshGridView.setMode(Mode.PULL_FROM_END);
		videoList = new VideoStore<VideoInfo>();
		// A missing keyword is encoded as an empty string, so the first request is still built and
		// sent with an empty key instead of failing on null.
		searchRequest = new DataLoader("http://search.example/api/search.php?key="
				+ URLEncoder.encode(keyword == null ? "" : keyword));
		searchRequest.setResponseListener(requestListener);
		resultAdapter = new StaggeredAdapter(this, videoList, focusList,
				searchRequest);
		staggeredGridView.setAdapter(resultAdapter);
		// The adapter reports data changes and game bindings through listeners that hold this
		// activity.
		resultAdapter.setDataChangeListener(new SearchResultRefreshListener(this));
		resultAdapter.setGameBindListener(new SearchResultShowListener(this));

		// pageState has to be 3 before setLoadingVisible runs, or the loading panel would not be
		// shown.
		pageState = 3;
		setLoadingVisible(true);
		searchRequest.load();
		bannerAdLayout=(LinearLayout)findViewById(R.id.ll_banner_ad1);
		
		AdManager.getInstance().showSearchBanner(this,bannerAdLayout,false);
	}

	@Override
	protected void onResume(){
		super.onResume();
		Logger.info(LOG_TAG,"onResume");
	}
	@Override
	protected void onPause(){
		super.onPause();
		Logger.info(LOG_TAG,"onPause");
	}
	private void initActionBar() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.actionbar_customview_channel,
				null);

		backButton = (ImageButton) view.findViewById(R.id.ibtn_back);
		refreshButton = (ImageButton) view.findViewById(R.id.ibtn_refresh);
		searchIconButton = (ImageButton) view.findViewById(R.id.ibtn_search);

		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);

		refreshButton.setVisibility(View.INVISIBLE);
		searchIconButton.setVisibility(View.INVISIBLE);

		((TextView) view.findViewById(R.id.tv_title))
				.setText(getString(R.string.search_result_activity_title));
		((TextView) view.findViewById(R.id.tv_title)).setTextColor(0xFFFFFFFF);

		com.actionbarsherlock.app.ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(view);
	}

	/**
	 * With 0 results and pageState 3, only the no-result panel shows. With 12 results the grid
	 * shows and the count text is set to 12. When pageState is not 3, the grid shows even for 0,
	 * and the count text keeps its old value.
	 */
	void updateResultCount(int resultCount) {

		if (resultCount == 0 && pageState == 3) {
			noResultLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			refreshGridView.setVisibility(View.GONE);
		} else {
			noResultLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			refreshGridView.setVisibility(View.VISIBLE);
		}
		if (pageState == 3) {
			resultCountText.setText("共搜索到" + resultCount + "个作品");
		}
	}

	/**
	 * Only state 3 is handled; for any other state the panels and the animation stay as they are.
	 */
	void setLoadingVisible(boolean isLoading) {
		switch (pageState) {
		case 3:
			if (isLoading) {
				loadingLayout.setVisibility(View.VISIBLE);
				refreshGridView.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
				noResultLayout.setVisibility(View.GONE);
			} else {
				loadingLayout.setVisibility(View.GONE);
				refreshGridView.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
				noResultLayout.setVisibility(View.GONE);
			}
			CommonUtils.setAnimationEnabled(loadingImage, isLoading);
			break;
		}
	}
	
	/**
	 * Hides the grid and the other panels and shows the error panel, whose retry button searches
	 * again.
	 */
	final void showErrorState() {
		loadingLayout.setVisibility(View.GONE);
		refreshGridView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		noResultLayout.setVisibility(View.GONE);
	}

	/**
	 * With no extras, keyword stays null; with extras but no "keyword" entry, getString also
	 * yields null.
	 */
	private void readKeywordFromIntent() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			keyword = bundle.getString("keyword");
		}
	}

	private void initViews() {
		searchEditText = (EditText) findViewById(R.id.et_search_key_word);
		searchButton = (Button) findViewById(R.id.btn_search);
		resultCountText = (TextView) findViewById(R.id.tv_search_result_count);
		refreshGridView = (PullToRefreshStaggeredGridView) findViewById(R.id.staggereGridView_search_result);
		staggeredGridView = refreshGridView.getRefreshableView();
		loadingLayout = (RelativeLayout) findViewById(R.id.network_loading);
		loadingImage = (ImageView) loadingLayout
				.findViewById(R.id.loading_image);

		errorLayout = (RelativeLayout) findViewById(R.id.network_load_error);
		noResultLayout = (RelativeLayout) findViewById(R.id.rl_search_no_result);
		removeKeyWordImage = (ImageView) findViewById(R.id.iv_remove_key_word);

		retryButton = (Button) errorLayout.findViewById(R.id.btn_retry);

		int spacing = getResources().getDimensionPixelSize(
				R.dimen.gridview_item_margin);
		staggeredGridView.setItemMargin(spacing);
		staggeredGridView.setPadding(spacing, 0, spacing, 0);
		staggeredGridView.setSelector(getResources().getDrawable(
				android.R.color.transparent));
		// Pull gestures reach this listener only from the end, because of the mode set in
		// onCreate.
		refreshGridView.setOnRefreshListener(new SearchResultPullListener(this));
		

		searchEditText.addTextChangedListener(new SearchResultTextWatcher(this));
		searchButton.setOnClickListener(this);
		removeKeyWordImage.setOnClickListener(this);
		retryButton.setOnClickListener(this);
	}

	/**
	 * Field initializers run when the activity is constructed, so this handler exists before
	 * onCreate passes it to the loader.
	 */
	protected DataLoader.ResponseListener requestListener = new SearchResultResponseHandler(this);

	/**
	 * Reuses the one DataLoader and only changes its URL. The keyword field is overwritten even
	 * when the new text is empty.
	 */
	private void startSearch() {
		hideKeyboard();
		keyword = searchEditText.getText().toString().trim();
		if (keyword != null && !"".equals(keyword)) {
			// Resetting the state to 3 makes the loading panel appear and lets the next result
			// count update the panels and the text.
			pageState = 3;
			searchRequest.setUrl("http://search.example/api/search.php?key="
					+ URLEncoder.encode(keyword));
			setLoadingVisible(true);
			searchRequest.load();
		} else {
			Toast.makeText(SearchResultActivity.this,
					getString(R.string.search_activity_no_key_word),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Focus is cleared after the keyboard is hidden, so the box does not keep the cursor.
	 */
	private void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(
				searchEditText.getWindowToken(), 0);
		searchEditText.clearFocus();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibtn_back:
			finishWithResult();
			break;
		case R.id.iv_remove_key_word:
			searchEditText.setText("");
			break;
		case R.id.btn_search:
			startSearch();
			break;
		// Retry searches again with the current box text, not with the keyword of the failed
		// request; an empty box gives the toast instead.
		case R.id.btn_retry:
			pageState = 3;
			startSearch();
			break;
		}
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		Logger.info(LOG_TAG, "onDestroy");
	}
	/**
	 * Back is consumed here and returns true, so leaving that way always sends result 20 with the
	 * box text. Every other key gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finishWithResult();

		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * Sends the untrimmed box text, which may differ from the keyword last searched.
	 */
	private void finishWithResult() {
		String keyword = searchEditText.getText().toString();
		// 设置回传结果
		Intent returnIntent = new Intent(SearchResultActivity.this,
				SearchKeyWordActivity.class);
		returnIntent.putExtra("resultKeyWord", keyword);
		setResult(20, returnIntent);
		finish();
	}

	/**
	 * Returns null for a null or empty array, and also when any element fails to parse, which
	 * drops the entries already read. Callers therefore have to check for null. An array of 3
	 * objects gives a list of 3 VideoInfo in the same order.
	 */
	ArrayList<VideoInfo> parseVideos(JSONArray videos) {
		try {
			if (videos != null && videos.length() > 0) {
				ArrayList<VideoInfo> videoArrayList = new ArrayList<VideoInfo>(
						videos.length());
				for (int index = 0; index < videos.length(); index++) {
					VideoInfo video = new VideoInfo((JSONObject) videos
							.get(index));
					videoArrayList.add(video);
				}
				return videoArrayList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Saves the grid scroll state for restoreGridState to restore.
	 */
	public void saveGridState() {
		this.listState = staggeredGridView.onSaveInstanceState();
	}

	/**
	 * Kept only in memory, so it does not survive the activity being recreated.
	 */
	private Parcelable listState;

	public void restoreGridState() {
		// Restores whatever saveGridState last saved; before any save, listState is null.
		staggeredGridView.onRestoreInstanceState(listState);
	}
}
