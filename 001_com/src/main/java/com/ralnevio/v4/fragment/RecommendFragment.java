/*
 * Shows a staggered grid of recommendations fetched from PrivetixApplication.TOP_URL, with a
 * loading panel, an error panel with a retry button, and a spinning refresh button in a custom
 * action bar. The int field state picks what a load does. loadRecommendations sets the loading
 * views for the current state and sends the request. RecommendLoadListener parses the reply,
 * passes it to updateList and setLoading, then marks the load complete. A Timer started while the
 * fragment is hidden raises pendingRefresh after an hour, and the next time the fragment becomes
 * visible a refresh runs if the last load is complete and the list has items.
 */
package com.ralnevio.v4.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.activity.SearchKeyWordActivity;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.base.TrackedFragment;
import com.privetix.android.entity.RecommendInfo;
import com.ralnevio.v4.adapter.RecommendAdapter;
import com.loopj.android.http.RequestParams;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.http.HttpUtils;
import com.origamilabs.library.views.StaggeredGridView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendFragment extends TrackedFragment implements
		View.OnClickListener {

	private static final String TAG = "RecommendFragment";
	/**
	 * Load mode read by setLoading, updateList and RecommendLoadListener. It starts at 0, which
	 * updateList treats as an append, and each response handler ends by setting it to
	 * STATE_RECOMMEND_LOAD_COMPLETE.
	 */
	int state;
	static final int STATE_RECOMMEND_INITLOADING = 3;
	static final int STATE_RECOMMEND_REFRESHLOADING = 1;
	static final int STATE_RECOMMEND_LOAD_COMPLETE = 4;
	private View rootView;
	private ImageButton moreButton, searchButton;
	private ImageButton refreshButton;
	private Timer timer;
	/**
	 * Written by ResumeRefreshTask on the Timer's own thread; read and cleared in
	 * setUserVisibleHint.
	 */
	private boolean pendingRefresh;

	private StaggeredGridView gridView;
	private RecommendAdapter adapter;
	private RelativeLayout loadingLayout;
	private RelativeLayout errorLayout;
	private Button retryButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		pageName = TAG;
	}

	/**
	 * Sets up the action bar.
	 */
	private void setupActionBar() {
		ActionBar actionBar = getSherlockActivity().getSupportActionBar();
		// Runs each time the fragment becomes visible, so the custom view and its three buttons
		// are inflated anew and refreshButton points to the new instance.
		View customActionbarView = LayoutInflater.from(getSherlockActivity())
				.inflate(R.layout.actionbar_customview_main, null);
		refreshButton = (ImageButton) customActionbarView
				.findViewById(R.id.ibtn_refresh);
		moreButton = (ImageButton) customActionbarView
				.findViewById(R.id.ibtn_more);
		this.searchButton = (ImageButton) customActionbarView
				.findViewById(R.id.ibtn_search);

		refreshButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
				ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(customActionbarView);
		// The new refreshButton has no animation, so a refresh still in progress gets its spinner
		// restarted here; otherwise any old animation is cleared.
		if (state == STATE_RECOMMEND_REFRESHLOADING)
			refreshButton.startAnimation(createRotateAnimation());
		else
			refreshButton.clearAnimation();
	}

	private void loadRecommendations() {
		// setLoading reads state, so callers set state before calling this. The reply goes to
		// RecommendLoadListener, which calls back into this fragment.
		setLoading(true);
		RequestParams params = new RequestParams();
		Logger.info(TAG, HttpUtils.signUrl(PrivetixApplication.TOP_URL,
				params));
		HttpUtils.get(PrivetixApplication.TOP_URL,
				params, new RecommendLoadListener(this));
	}

	final void showErrorState() {
		loadingLayout.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * An initial load builds a new adapter. A refresh reuses the existing one, so it needs an
	 * adapter from an earlier load, which onClick and setUserVisibleHint check before starting a
	 * refresh. A null list leaves the grid as it is, and shows a refresh_fail toast only in
	 * refresh mode.
	 */
	void updateList(ArrayList<RecommendInfo> recommendations) {
		switch (state) {
		case STATE_RECOMMEND_INITLOADING:
			if (recommendations != null) {
				adapter = new RecommendAdapter(getActivity(), recommendations);
				gridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			break;
		case STATE_RECOMMEND_REFRESHLOADING:
			if (recommendations != null) {
				adapter.clearItems();
				adapter.addItems(recommendations);
				gridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				Toast.makeText(getActivity(),
						getResources().getString(R.string.refresh_success),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(),
						getResources().getString(R.string.refresh_fail),
						Toast.LENGTH_SHORT).show();
			}
			break;
		// State 0 appends to the existing adapter and restores the grid's saved state around the
		// data change, so the scroll position is kept.
		case 0:
			if (recommendations != null) {
				Parcelable gridState = gridView.onSaveInstanceState();
				adapter.addItems(recommendations);
				adapter.notifyDataSetChanged();
				gridView.onRestoreInstanceState(gridState);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Returns null when the reply is an empty array or not valid JSON, and otherwise one
	 * RecommendInfo per element in array order; for example, a two-object array gives a list of
	 * size 2.
	 */
	ArrayList<RecommendInfo> parseRecommendList(String responseStr) {
		ArrayList<RecommendInfo> recommendList = null;
		try {
			JSONArray ArrayData = new JSONArray(responseStr);
			if (ArrayData != null && ArrayData.length() > 0) {
				recommendList = new ArrayList<RecommendInfo>(
						ArrayData.length());
				for (int i = 0; i < ArrayData.length(); i++) {
					RecommendInfo info = new RecommendInfo((JSONObject) ArrayData.get(i));
					recommendList.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return recommendList;
	}

	/**
	 * Only the refresh and initial-load states change views: refresh starts or stops the spinner
	 * on refreshButton, and initial load swaps the loading panel with the grid. Any other state,
	 * load-complete included, does nothing, so RecommendLoadListener calls this before it sets
	 * state to complete.
	 */
	void setLoading(boolean loading) {
		switch (state) {
		case STATE_RECOMMEND_REFRESHLOADING:
			if (loading)
				refreshButton.startAnimation(createRotateAnimation());
			else
				refreshButton.clearAnimation();
			break;
		case STATE_RECOMMEND_INITLOADING:
			if (loading) {
				loadingLayout.setVisibility(View.VISIBLE);
				gridView.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
			} else {
				loadingLayout.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}

	private void initViews(View rootView) {
		gridView = (StaggeredGridView) rootView
				.findViewById(R.id.staggereGridView_recommend);
		loadingLayout = (RelativeLayout) rootView
				.findViewById(R.id.network_loading);
		errorLayout = (RelativeLayout) rootView
				.findViewById(R.id.network_load_error);
		this.retryButton = (Button) this.errorLayout.findViewById(R.id.btn_retry);
		this.retryButton.setOnClickListener(this);

		int margin = getResources().getDimensionPixelSize(
				R.dimen.gridview_item_margin);

		gridView.setItemMargin(margin); // set the GridView margin

		gridView.setPadding(margin, 0, margin, 0); // have the margin on the
													// sides as well

		gridView.setSelector(getResources().getDrawable(
				android.R.color.transparent));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.info(TAG, "onCreateView");
		rootView = inflater.inflate(R.layout.fragment_recommend, container,
				false);
		initViews(rootView);
		
		
		// The fragment, and with it adapter, can outlive its view. A recreated view therefore
		// reuses the loaded adapter instead of fetching again, and only a fragment with no adapter
		// yet starts an initial load.
		if (adapter != null ) 
		{
			gridView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			setLoading(false);
		}
		else 
		{
			state = STATE_RECOMMEND_INITLOADING;
			loadRecommendations();
		}

		return rootView;
	}

	public void onEmpty() {
	}

	@Override
	public void onClick(View view) {

		if (view == this.refreshButton) {
			// A refresh starts only after the previous load finished and the grid has items, so a
			// second request cannot start while one is running, and a refresh always has an
			// adapter to reuse.
			if (state == STATE_RECOMMEND_LOAD_COMPLETE
					&& adapter != null && adapter.getCount() != 0) {
				state = STATE_RECOMMEND_REFRESHLOADING;
				loadRecommendations();
			}
		} 
		else if (view == retryButton) {
			// Retry repeats the initial load, so the loading panel replaces the error panel.
			state = STATE_RECOMMEND_INITLOADING;
			loadRecommendations();
		} else if (view == searchButton) {
			this.startActivity(new Intent(getActivity(),
					SearchKeyWordActivity.class));
		}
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
	public void onStop() {
		super.onStop();
		Logger.info(TAG, "onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the hidden-time timer so its task does not fire after the fragment is destroyed.
		if (timer != null)
			timer.cancel();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			Logger.info(TAG, "RecommendFragment visible");
			setupActionBar();
			// Becoming visible stops the countdown. Once the last load is complete, pendingRefresh
			// is cleared whether or not a refresh was started.
			if (timer != null)
				timer.cancel();
			if (pendingRefresh && state == STATE_RECOMMEND_LOAD_COMPLETE) {
				if (adapter != null && adapter.getCount() != 0) {
					state = STATE_RECOMMEND_REFRESHLOADING;
					refreshButton.startAnimation(createRotateAnimation());
					loadRecommendations();
				}
				pendingRefresh = false;
			}
		} else {
			Logger.info(TAG, "RecommendFragment invisible");
			if (timer != null)
				timer.cancel();
			timer = new Timer();
			// Any earlier timer is cancelled first so only one countdown runs; the delay is
			// 3,600,000 ms.
			timer.schedule(new ResumeRefreshTask(), 60 * 60 * 1000);// mark for refresh after one hour hidden
		}
	}

	private Animation createRotateAnimation() {
		// One full turn around the view's centre every 1000 ms, repeated without end; the linear
		// interpolator keeps the speed even so the turns join without a pause.
		Animation rotateAnim = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		LinearInterpolator interpolator = new LinearInterpolator();
		rotateAnim.setDuration(1000);
		rotateAnim.setRepeatCount(Animation.INFINITE);
		rotateAnim.setInterpolator(interpolator);
		return rotateAnim;
	}

	/**
	 * Runs on the Timer's background thread, so it only sets the flag and leaves all view work to
	 * setUserVisibleHint.
	 */
	private class ResumeRefreshTask extends TimerTask {
		@Override
		public void run() {
			pendingRefresh = true;
		}
	}
}
