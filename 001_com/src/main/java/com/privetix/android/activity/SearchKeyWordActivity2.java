/*
 * Shows a search screen whose keyword grid is filled from the ad manager's promoted search
 * keywords at creation, while a keywords request runs behind a loading panel. onCreate copies
 * those keywords into keyWords, attaches the inflated layout, wires the views and the action bar,
 * and then starts the request. The response, text, focus and item-click handlers are separate
 * classes built with this activity. The methods without private access, such as setupAdapter,
 * showErrorState, setLoadingVisible and startSearch, can be called from those classes in the same
 * package. A search opens SearchResultActivity2 for a result, and a keyword returned with result
 * code 20 is put back into the search box.
 */
package com.privetix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import com.loopj.android.http.RequestParams;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.Logger;
import com.umeng.analytics.MobclickAgent;
import com.ralnevio.v4.ads.AdSwitch;
import com.ralnevio.v4.http.HttpUtils;

import java.util.ArrayList;

public class SearchKeyWordActivity2 extends BaseSherlockActivity implements OnClickListener {

	private static final String LOG_TAG = "SearchKeyWordActivity2";

	private RelativeLayout loadingLayout, errorLayout;
	ImageView loadingImage, removeKeyWordImage;

	private EditText searchEditText;
	private Button searchButton, retryButton;

	private ImageButton backButton, refreshButton, searchIconButton;

	/**
	 * Makes the entry event in onResume fire once, on the first resume where the analytics switch
	 * is on; if the switch is off at that first resume, the flag stays true so a later resume can
	 * still send it.
	 */
	boolean isFirstResume=true;
	GridView keyWordGridView;
	
	/**
	 * Count of leading grid positions drawn in red. onCreate replaces the starting value with the
	 * number of promoted search keywords, so with none it becomes 0 and no keyword is red.
	 */
	int redThreshold=-11;
	/**
	 * Grid data, read by KeyWordAdapter on every getCount and getView call. onCreate puts the
	 * promoted keywords first, which is what lets the first redThreshold positions mark them.
	 */
	ArrayList<String> keyWords = new ArrayList<String>();
	GuessULikeView guessULikeView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		trackEnabled=false;

		pageName=LOG_TAG;
		
		// With three promoted keywords, redThreshold becomes 3, the loop copies entries 0 to 2,
		// and positions 0 to 2 are later shown in red.
		redThreshold=AdManager.getInstance().searchKeywords.size();
		if(redThreshold>0){
			for(int i=0;i<redThreshold;i++){
				CommonADInfo info=AdManager.getInstance().searchKeywords.get(i);
				Logger.info(LOG_TAG,"info.keyword == "+info.keyword);
				keyWords.add(info.keyword);
			}
		}
		
		View contentView = View.inflate(this,R.layout.activity_search_key_word2,null);
		// The container has to exist in the activity's view tree already. initViews looks up views
		// that live inside contentView, so it can only run after this addView.
		final RelativeLayout rootViewContainer = (RelativeLayout)findViewById(R.id.root_activity_view_container);
		rootViewContainer.addView(contentView);

		// initViews has to run before loadKeywords, because loadKeywords calls setLoadingVisible,
		// which uses the loadingLayout, errorLayout and keyWordGridView fields assigned here.
		initViews();
		initActionBar();
		loadKeywords();
	}

	/**
	 * Replaces the action bar content with a custom view in which only the back button does
	 * anything. Refresh and search icons are hidden with INVISIBLE, so they still take their
	 * space.
	 */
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
				.setText(getString(R.string.search_key_word_activity_title));
		((TextView) view.findViewById(R.id.tv_title)).setTextColor(0xFFFFFFFF);

		com.actionbarsherlock.app.ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(view);
	}

	/**
	 * Builds a fresh single-line TextView for every position and ignores convertView, so no view
	 * is recycled. getItem returns the position rather than the keyword, so any text has to be
	 * read from keyWords.
	 */
	class KeyWordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return keyWords.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TextView textView = new TextView(SearchKeyWordActivity2.this);
			textView.setSingleLine();
			textView.setEllipsize(TextUtils.TruncateAt.END);
			textView.setPadding(10, 1, 10, 1);
			textView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			textView.setText(keyWords.get(position));
			textView.setTextSize(16);
			// the first keywords (the promoted ones) are shown in red
			if (position < redThreshold) {
				textView.setTextColor(0xFFFF0000);
			} else {
				textView.setTextColor(0xFF000000);
			}
			return textView;
		}

	}

	/**
	 * Shows the loading panel, then sends a GET with empty parameters to the keywords URL. The
	 * signed URL is built here only to be logged, and the handler is given this activity so it can
	 * act on the reply.
	 */
	private void loadKeywords() {
		setLoadingVisible(true);

		RequestParams params = new RequestParams();

		String requestUrl = HttpUtils.signUrl(
				PrivetixApplication.KEYWORDS_URL, params);
		Logger.info(LOG_TAG, requestUrl);

		HttpUtils.get(PrivetixApplication.KEYWORDS_URL, params,
				new SearchKeyWord2ResponseHandler(this));
	}

	/**
	 * Switches between the loading panel and the grid, hiding the error panel in both cases, so in
	 * this class only showErrorState makes it visible. The loading image animation is turned on or
	 * off with the same flag.
	 */
	void setLoadingVisible(boolean isLoading) {
		if (isLoading) {

			loadingLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			keyWordGridView.setVisibility(View.GONE);
		} else {
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
			keyWordGridView.setVisibility(View.VISIBLE);
		}
		CommonUtils.setAnimationEnabled(loadingImage, isLoading);
	}
	/**
	 * Shows the error panel with its retry button, whose click runs loadKeywords again.
	 */
	final void showErrorState() {
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		keyWordGridView.setVisibility(View.GONE);
	}
	private void initViews() {
		loadingLayout = (RelativeLayout) findViewById(R.id.network_loading);
		loadingImage = (ImageView) loadingLayout
				.findViewById(R.id.loading_image);

		errorLayout = (RelativeLayout) findViewById(R.id.network_load_error);

		searchEditText = (EditText) findViewById(R.id.et_search_key_word);
		searchButton = (Button) findViewById(R.id.btn_search);
		removeKeyWordImage = (ImageView) findViewById(R.id.iv_remove_key_word);

		retryButton = (Button) errorLayout.findViewById(R.id.btn_retry);
		keyWordGridView = (GridView) findViewById(R.id.search_key_word);

		searchEditText.addTextChangedListener(new SearchKeyWord2TextWatcher(this));

		searchEditText.setOnFocusChangeListener(new SearchKeyWord2FocusListener(this));
		searchButton.setOnClickListener(this);
		removeKeyWordImage.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		
		initGuessULikeView();
	}

	/**
	 * When the ad manager reports no search ads, the ad view is hidden altogether rather than
	 * being handed a list.
	 */
	private void initGuessULikeView() {
		guessULikeView=(GuessULikeView)findViewById(R.id.guess_u_like_ad_00);
		if(AdManager.getInstance().hasSearchAds){
			ArrayList<CommonADInfo> search_ad_list = AdManager.getInstance().searchAds;
			guessULikeView.setAd(search_ad_list);
		}else{
			guessULikeView.setVisibility(View.GONE);
		}
	}

	/**
	 * Expects an already trimmed keyword, as onClick passes it. An empty string only shows a
	 * toast. Otherwise the keyword is written into the box first, so it also shows there when it
	 * came from elsewhere, and the result screen is started with request code 0.
	 */
	void startSearch(String keyWord) {
		hideKeyboard();

		if (!"".equals(keyWord)) {
			searchEditText.setText(keyWord);
			
			Intent intent = new Intent(SearchKeyWordActivity2.this,
					SearchResultActivity2.class);
			intent.putExtra("keyword", keyWord);
			startActivityForResult(intent, 0);
		} else {
			Toast.makeText(SearchKeyWordActivity2.this,
					getString(R.string.search_activity_no_key_word),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Any exception from the device check or the input manager is printed and swallowed, so it
	 * never keeps startSearch from going on.
	 */
	final void hideKeyboard() {
		try {
			// hiding the soft keyboard is skipped on these devices
			if ((android.os.Build.VERSION.RELEASE.startsWith("2.3") && android.os.Build.BRAND
					.toLowerCase().contains("xiaomi"))
					|| (android.os.Build.BRAND.toLowerCase().equals("zte") && android.os.Build.VERSION.RELEASE
							.startsWith("4.0"))) {
				return;
			} else {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(
						searchEditText.getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		// One listener serves the back, clear, search and retry controls, told apart by view id.
		// The refresh button also has this listener but no case, so its clicks do nothing.
		switch (view.getId()) {
		case R.id.ibtn_back:
			finish();
			break;
		case R.id.iv_remove_key_word:
			searchEditText.setText("");
			break;
		case R.id.btn_search:
			startSearch(searchEditText.getText().toString().trim());
			 // The event is sent after startSearch and only while the switch is on, so it is also
			 // counted when the keyword was empty and only a toast appeared.
			 if(AdSwitch.enabled){							     
				 MobclickAgent.onEvent(this, "SEARCH_BUTTON");
			 }
			break;
		case R.id.btn_retry:
			loadKeywords();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 20 brings a keyword back, under the extra "resultKeyWord". Any other
		// code leaves the box text as it was.
		if (resultCode == 20) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				String resultKeyWord = bundle.getString("resultKeyWord");
				searchEditText.setText(resultKeyWord);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		Logger.info(LOG_TAG,"onResume");
		if(isFirstResume && AdSwitch.enabled){
			MobclickAgent.onEvent(this, "SEARCH_ENTRY_BUTTON");
			isFirstResume=false;
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.info(LOG_TAG,"onPause");
	}
	/**
	 * Creates the adapter on the first call and afterwards only notifies it, so repeated calls
	 * reuse one adapter over the same keyWords list. A new item-click listener replaces the old
	 * one on every call.
	 */
	protected void setupAdapter(){
		KeyWordAdapter keyWordAdapter = (KeyWordAdapter)keyWordGridView
				.getAdapter();
		if (keyWordAdapter == null) {
			keyWordAdapter = new KeyWordAdapter();
			keyWordGridView
					.setAdapter(keyWordAdapter);
		} else {
			keyWordAdapter.notifyDataSetChanged();
		}
		keyWordGridView
				.setOnItemClickListener(new SearchKeyWord2ItemClickListener(this));

	}
	
}
