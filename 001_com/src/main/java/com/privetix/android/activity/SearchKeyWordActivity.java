/*
 * Search entry page: fetches a list of hot keywords over HTTP and shows them in an animated
 * KeywordsFlow, next to a search box and an optional ad strip. loadKeywords shows the loading
 * layout and sends the request with a handler built with this activity; showKeywords,
 * updateLoadingState and showErrorView are package-visible for it. Tapping a keyword or the search
 * button ends in startSearch, which opens SearchResultActivity for a result, and onActivityResult
 * puts a returned keyword back into the box. Analytics events are sent only while AdSwitch.enabled
 * is set.
 */
package com.privetix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.entity.CommonADInfo;
import com.privetix.android.view.GuessULikeView;
import com.privetix.android.view.KeywordsFlow;
import com.ralnevio.v4.ads.AdSwitch;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.ralnevio.v4.http.HttpUtils;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.Logger;

import java.util.ArrayList;

public class SearchKeyWordActivity extends BaseSherlockActivity implements
		OnClickListener {

	private static final String LOG_TAG = "SearchKeyWordActivity";
	/**
	 * Ten text sizes falling from 34 to 18, passed to KeywordsFlow together with the ten colors
	 * below.
	 */
	private static final int[] keywordFonts = new int[] { 34, 32, 30, 28, 26,
			24, 22, 20, 18, 18 };
	/**
	 * Ten opaque ARGB colors, running from orange shades to greys, handed over with the font
	 * sizes.
	 */
	private static final int[] keywordColors = new int[] { 0xffff7700,
			0xffff8918, 0xfffb9915, 0xfffd9c10, 0xfffeb608, 0xfffeb608,
			0xff8d8d8d, 0xffb1b1b1, 0xffb1b1b1, 0xffb1b1b1 };
	private RelativeLayout loadingLayout, errorLayout;
	ImageView loadingImage;
	private EditText searchInput;
	private Button searchSubmitButton, retryButton;
	private KeywordsFlow keywordsFlow;
	ImageView removeKeywordButton;
	GuessULikeView adView;
	private ImageButton backButton, refreshButton, searchIconButton;
	/**
	 * Makes the entry analytics event fire at most once for each instance of this activity.
	 */
	boolean trackEntry = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		trackEnabled = false;
		pageName = LOG_TAG;
		View contentView = View.inflate(this,
				R.layout.activity_search_key_word, null);
		RelativeLayout root = (RelativeLayout) findViewById(R.id.root_activity_view_container);
		root.addView(contentView);

		// initViews runs before loadKeywords, because updateLoadingState uses the layouts and the
		// KeywordsFlow it finds.
		initViews();
		initActionBar();
		loadKeywords();
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void initActionBar() {
		final LayoutInflater inflater = LayoutInflater.from(this);
		View customBar = inflater.inflate(
				R.layout.actionbar_customview_channel, null);
		backButton = (ImageButton) customBar.findViewById(R.id.ibtn_back);
		refreshButton = (ImageButton) customBar.findViewById(R.id.ibtn_refresh);
		searchIconButton = (ImageButton) customBar.findViewById(R.id.ibtn_search);
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		refreshButton.setVisibility(View.INVISIBLE);
		searchIconButton.setVisibility(View.INVISIBLE);

		TextView titleTextView = (TextView) customBar
				.findViewById(R.id.tv_title);
		titleTextView.setText(getString(R.string.search_key_word_activity_title));
		((TextView) customBar.findViewById(R.id.tv_title)).setTextColor(0xFFFFFFFF);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(customBar);
	}

	private void loadKeywords() {
		updateLoadingState(true);
		// The request carries no parameters of its own; the log line shows the URL as
		// HttpUtils.signUrl forms it from the same params.
		RequestParams params = new RequestParams();
		Logger.info(
				LOG_TAG,
				HttpUtils.signUrl(
						PrivetixApplication.KEYWORDS_URL, params));
		HttpUtils.get(PrivetixApplication.KEYWORDS_URL,
				params, new SearchKeyWordResponseHandler(this));
	}

	void showKeywords(ArrayList<String> keywords) {
		// Keywords are added in list order before sizes and colors are set; an empty list adds
		// nothing, but the animation is still started.
		for (int i = 0; i < keywords.size(); i++) {
			keywordsFlow.addKeyword(keywords.get(i));
		}
		keywordsFlow.setFonts(keywordFonts);
		keywordsFlow.setColors(keywordColors);
		keywordsFlow.playAnimation(1);
	}

	void updateLoadingState(boolean bool) {
		if (bool) {
			loadingLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			keywordsFlow.setVisibility(View.GONE);
		} else {
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
			keywordsFlow.setVisibility(View.VISIBLE);
		}
		// The loading image's animation follows the same flag, so it runs only while the loading
		// layout is visible.
		CommonUtils.setAnimationEnabled(loadingImage, bool);

	}

	/**
	 * Hides the keyword area and the loading layout; retryButton then calls loadKeywords, which
	 * shows loading again.
	 */
	final void showErrorView() {
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		keywordsFlow.setVisibility(View.GONE);
	}

	private void initViews() {
		loadingLayout = (RelativeLayout) findViewById(R.id.network_loading);
		loadingImage = (ImageView) loadingLayout
				.findViewById(R.id.loading_image);
		errorLayout = (RelativeLayout) findViewById(R.id.network_load_error);
		searchInput = (EditText) findViewById(R.id.et_search_key_word);
		searchSubmitButton = (Button) findViewById(R.id.btn_search);
		keywordsFlow = (KeywordsFlow) findViewById(R.id.search_key_word);
		removeKeywordButton = (ImageView) findViewById(R.id.iv_remove_key_word);
		retryButton = (Button) errorLayout.findViewById(R.id.btn_retry);

		// Each keyword animation runs 1500 ms.
		keywordsFlow.setDuration(1500L);
		// Keyword taps go to a listener built with this activity.
		keywordsFlow.setOnItemClickListener(new HotKeyClickListener(this));

		searchInput.addTextChangedListener(new SearchKeyWordTextWatcher(this));
		searchSubmitButton.setOnClickListener(this);
		removeKeywordButton.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		//添加搜索广告位
		initAdView();
	}

	private void initAdView() {
		adView = (GuessULikeView) findViewById(R.id.guess_u_like_ad_00);
		// Ads come from the AdManager singleton; when it reports none, the ad view is removed from
		// layout rather than left empty.
		if(AdManager.getInstance().hasSearchAds){
			ArrayList<CommonADInfo> dataList = AdManager.getInstance().searchAds;
			adView.setAd(dataList);
		}else{
			adView.setVisibility(View.GONE);
		}
	}

	/**
	 * Only an empty string is refused with a toast; the search button path trims first, so input
	 * of only spaces is refused too. The text is copied into the box so a tapped keyword shows
	 * there as well.
	 */
	void startSearch(String text) {
		hideKeyboard();
		if (!"".equals(text)) {
			searchInput.setText(text);
			Intent intent = new Intent(this, SearchResultActivity.class);
			intent.putExtra("keyword", text);
			// Request code 0; onActivityResult checks only the result code.
			startActivityForResult(intent, 0);
		} else {
			Toast.makeText(this, getString(R.string.search_activity_no_key_word),
					Toast.LENGTH_SHORT).show();
		}

	}

	private void hideKeyboard() {
		// 获取输入法管理器
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏输入法键盘（当前界面处于输入法活动状态）
		manager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		// Clearing focus after hiding the keyboard keeps the box from bringing the keyboard back
		// on its own.
		searchInput.clearFocus();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ibtn_back:
			finish();
			break;
		case R.id.iv_remove_key_word:
			searchInput.setText("");
			break;
		case R.id.btn_search:
			// The search event is sent even when startSearch refuses empty input.
			startSearch(searchInput.getText().toString().trim());
			if(AdSwitch.enabled){
				MobclickAgent.onEvent(this, "SEARCH_BUTTON");
			}
			break;
		case R.id.btn_retry:
			loadKeywords();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 20 is handled: its "resultKeyWord" extra replaces the box text; other
		// results leave the box as it was.
		if (resultCode == 20) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				String result = bundle.getString("resultKeyWord");
				searchInput.setText(result);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.info(LOG_TAG, "onResume");
		// If the switch is off on the first resume, trackEntry stays true, so the event still
		// fires once on a later resume with the switch on.
		if(trackEntry&&AdSwitch.enabled){
			MobclickAgent.onEvent(this, "SEARCH_ENTRY_BUTTON");
			trackEntry = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.info(LOG_TAG, "onPause");
	}
}
