/*
 * Loads a list of recommended apps from a fixed endpoint and shows it in a pull-to-refresh
 * staggered grid, with a full-screen loading layout and an error layout with a retry button.
 * onCreate builds the views and action bar, registers responseListener on the DataLoader and
 * starts the load; onClick repeats that start on retry. Results go to the listener built with this
 * activity, and the package-visible helpers serve it: parseAppsList and parseFocusList turn JSON
 * arrays into entity lists, showErrorView swaps in the error layout, and setupAdapter binds
 * appsList and focusList to the grid. loadState decides whether updateLoadingState drives the
 * full-screen layouts or the refresh-button spinner.
 */
package com.privetix.android.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.entity.AppsInfo;
import com.privetix.android.entity.FocusInfo;
import com.ralnevio.v4.adapter.RecommendAppsAdapter;
import com.ralnevio.v4.data.VideoStore;
import com.ralnevio.v4.net.DataLoader;
import com.ralnevio.v4.net.DataLoader.ResponseListener;
import com.ralnevio.v4.ad.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.origamilabs.library.views.StaggeredGridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐安装
 */
@SuppressLint("NewApi")
@TargetApi(9)
public class RecommendInstallActivity extends BaseSherlockActivity implements
		OnClickListener {

	/**
	 * Serves both as the log tag and as the pageName set in onCreate.
	 */
	private static final String LOG_TAG = "RecommendInstallActivity";
	private String title;
	private ImageButton refreshButton,searchButton,backButton;
	private StaggeredGridView gridView;
	private RecommendAppsAdapter adapter;
	/**
	 * Created empty in onCreate and passed by reference to each new adapter in setupAdapter;
	 * nothing in this class adds to it.
	 */
	VideoStore<AppsInfo> appsList;
	/**
	 * Not assigned anywhere in this class, so the adapter gets whatever this holds at the moment
	 * setupAdapter runs, possibly null.
	 */
	ArrayList<FocusInfo> focusList;
	PullToRefreshStaggeredGridView pullToRefreshGrid;
	DataLoader dataRequest;
	/**
	 * Chooses what updateLoadingState changes: 3 toggles the full-screen loading, grid and error
	 * layouts, 1 spins or stops the refresh button, and any other value makes it do nothing.
	 */
	int loadState;
	private RelativeLayout loadingLayout,errorLayout;
	private Button retryButton;
	/**
	 * Built at field initialisation with this activity, so it already exists when onCreate
	 * registers it on dataRequest.
	 */
	protected ResponseListener responseListener = new RecommendResponseHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		trackEnabled = false;		
		pageName = LOG_TAG;
		// The page content goes into the container from the base class layout; it has to be added
		// before initViews, whose findViewById calls look inside it.
		View contentView = View.inflate(this,
				R.layout.activity_recommend_install, null);
		RelativeLayout root = (RelativeLayout) findViewById(R.id.root_activity_view_container);
		root.addView(contentView);
		initViews();

		// Must exist before any response arrives, because setupAdapter passes this same list to
		// the adapter.
		appsList = new VideoStore<AppsInfo>();
		title = getString(R.string.recommend_install_activity_title);
		// Runs after title is read, since initActionBar writes title into the bar's text view.
		initActionBar();
		dataRequest = new DataLoader("http://www.videosite.example/api/videositeApp.php?action=recommendApp&menuid=24&apptype=1&key=YOUR_API_KEY");
		// The listener is set before load() so the first response reaches it; loadState is set to
		// 3 before updateLoadingState(true) so the full-screen loading layout, not the button
		// spinner, is shown.
		dataRequest.setResponseListener(responseListener);
		loadState = 3;
		updateLoadingState(true);
		dataRequest.load();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.info(LOG_TAG, "onResume");
		// adapter stays null until setupAdapter has run, so a resume before the first result skips
		// the redraw.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.info(LOG_TAG, "onPause");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.info(LOG_TAG, "onDestroy");
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void initViews() {
		loadingLayout = (RelativeLayout) findViewById(R.id.network_loading);
		errorLayout = (RelativeLayout) findViewById(R.id.network_load_error);
		retryButton = (Button) errorLayout.findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(this);

		pullToRefreshGrid = (PullToRefreshStaggeredGridView) findViewById(R.id.ptr_staggeredgridview_apps);
		// The pull-to-refresh wrapper owns the inner StaggeredGridView; setupAdapter sets the
		// adapter on this inner view, while visibility is toggled on the wrapper.
		gridView = pullToRefreshGrid.getRefreshableView();
		pullToRefreshGrid
				.setOnRefreshListener(new StaggeredGridRefreshListener(this));
	}

	private void initActionBar() {

		final LayoutInflater inflater = LayoutInflater.from(this);
		View customBar = inflater.inflate(
				R.layout.actionbar_customview_channel, null);
		backButton = (ImageButton) customBar.findViewById(R.id.ibtn_back);
		refreshButton = (ImageButton) customBar.findViewById(R.id.ibtn_refresh);
		searchButton = (ImageButton) customBar.findViewById(R.id.ibtn_search);
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		// Both buttons keep their space but are not shown; the loadState 1 branch of
		// updateLoadingState still animates refreshButton.
		refreshButton.setVisibility(View.INVISIBLE);
		searchButton.setVisibility(View.INVISIBLE);
		TextView titleTextView = (TextView) customBar
				.findViewById(R.id.tv_title);
		titleTextView.setText(title);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(customBar);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == retryButton) {
			// Same start sequence as onCreate: back to full-screen loading, then a new request on
			// the same DataLoader and listener.
			loadState = 3;
			updateLoadingState(true);
			dataRequest.load();
		}
	}

	/**
	 * true starts the indicator chosen by loadState and false stops it; for state 3, false hides
	 * the loading layout and shows the grid, leaving the error layout hidden in both cases.
	 */
	protected void updateLoadingState(boolean bool) {
		switch (loadState) {
		case 1:
			if (bool) {
				refreshButton.startAnimation(createRotateAnimation());
			} else {
				refreshButton.clearAnimation();
			}
			break;

		case 3:
			if (bool) {
				loadingLayout.setVisibility(View.VISIBLE);
				pullToRefreshGrid.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
			} else {
				loadingLayout.setVisibility(View.GONE);
				pullToRefreshGrid.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * Leaves only the error layout visible, so retryButton is the sole way to request again.
	 */
	final void showErrorView() {
		loadingLayout.setVisibility(View.GONE);
		pullToRefreshGrid.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	private Animation createRotateAnimation() {
		// One full turn about the button's centre (0.5 of its width and height); at 1000 ms per
		// turn and a linear interpolator it spins at a steady 0.36 degrees per millisecond until
		// clearAnimation stops it.
		RotateAnimation animation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		LinearInterpolator lir = new LinearInterpolator();
		animation.setDuration(1000);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setInterpolator(lir);
		return animation;
	}

	ArrayList<FocusInfo> parseFocusList(JSONArray jArray) {
		try {
			// Returns null for a null array, an empty array, or any JSONException part way
			// through, in which case items already parsed are discarded; callers must handle null
			// rather than an empty list.
			if (jArray != null && jArray.length() > 0) {
				// This local list shadows the focusList field, so parsing alone does not change
				// what the adapter sees.
				ArrayList<FocusInfo> focusList = new ArrayList<FocusInfo>(
						jArray.length());
				for (int i = 0; i < jArray.length(); i++) {
					// Only JSONException is caught; each element is cast to JSONObject and handed
					// to the FocusInfo constructor.
					focusList.add(new FocusInfo((JSONObject) jArray.get(i)));
				}
				return focusList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	final ArrayList<AppsInfo> parseAppsList(JSONArray jArray) {
		try {
			// Same contract as parseFocusList: null for null, empty or failing input, otherwise
			// one AppsInfo per element in array order.
			if (jArray != null && jArray.length() > 0) {
				ArrayList<AppsInfo> appsList = new ArrayList<AppsInfo>(
						jArray.length());
				for (int i = 0; i < jArray.length(); i++) {
					appsList.add(new AppsInfo((JSONObject) jArray.get(i)));
				}
				return appsList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	final void setupAdapter() {
		// A fresh adapter is built on the first call, when the grid has none, and on every call
		// while loadState is 1; in any other state an existing adapter is kept.
		if (gridView.getAdapter() == null || loadState == 1) {
			adapter = new RecommendAppsAdapter(this, appsList, focusList);
			gridView.setAdapter(adapter);
		}
	}
}
