/*
 * Shows the locally stored watch history in a staggered grid, in reverse of the order the database
 * returns it. The title bar has back and clear-history buttons. onCreate builds the views and
 * title bar, creates videoList, then fills it through loadHistory, which reads every record from
 * VideoDbManager and sends message 0 to handler. updateEmptyState then switches between the grid
 * and an empty-list tip. Clearing goes through a confirmation dialog, and a timer started in
 * onStop sets needRefresh so onResume can reload after an hour away.
 */
package com.privetix.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.entity.VideoInfo;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.adapter.HistoryAdapter;
import com.ralnevio.v4.ads.AdSwitch;
import com.ralnevio.v4.data.VideoStore;
import com.ralnevio.v4.db.VideoDbManager;
import com.umeng.analytics.MobclickAgent;
import com.ralnevio.v4.listener.ScrollToTopTouchListener;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.origamilabs.library.views.StaggeredGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class HistoryActivity extends BaseSherlockActivity implements
		android.view.View.OnClickListener {
	private static final String tag = "HistoryActivity";

	private StaggeredGridView gridView;

	PullToRefreshStaggeredGridView pullToRefreshGrid;

	VideoStore<VideoInfo> videoList;

	VideoDbManager historyStore;

	private HistoryAdapter adapter;

	private RelativeLayout loadingLayout;

	private RelativeLayout errorLayout;

	// 3 = first load, 1 = refreshing, 4 = all content loaded
	int pageState;

	final int stateIdle = 0;

	final int stateBusy = 1;

	private Button retryButton;

	private boolean needRefresh;

	private Timer timer;

	private Parcelable gridState;

	private ImageButton backButton;
	private ImageButton refreshButton;
	private ImageButton clearButton;
	TextView emptyTipView = null;

	Handler handler = new HistoryHandler(this);

	LinearLayout adLayout = null;

	/**
	 * Runs on the calling thread and replaces videoList's contents with the reversed result of
	 * queryAll. Each call opens its own VideoDbManager and keeps it in historyStore, which
	 * onCreate's catch block reuses.
	 */
	public void loadHistory() {
		historyStore = new VideoDbManager(this);
		ArrayList<VideoInfo> list = historyStore.queryAll();
		Collections.reverse(list);
		historyStore.close();
		videoList.clear();
		videoList.addAll(list);
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		trackEnabled = false;

		pageName = getResources().getString(
				R.string.activity_name_watch_hisory);

		RelativeLayout baseView = (RelativeLayout) View.inflate(this,
				R.layout.fragment_base_history_activity, null);
		initViews(baseView);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.root_activity_view_container);
		layout.addView(baseView);

		ImageButton scrollTopButton = (ImageButton) this
				.findViewById(R.id.ibtn_scroll_to_top);
		gridView.setOnTouchListener(new ScrollToTopTouchListener(
				HistoryActivity.this, scrollTopButton, gridView));

		initActionBar();

		// loadHistory fills this list, so it is created before the load below.
		videoList = new VideoStore<VideoInfo>();

		pageState = 3;

		updateVisibility(true);
		// Any failure while reading is handled by resetting the table, so unreadable history
		// starts out empty. historyStore is still null here only if the VideoDbManager constructor
		// threw.
		try {
			loadHistory();
		} catch (Exception e) {
			if (historyStore == null) {
				historyStore = new VideoDbManager(this);
			}
			historyStore.resetTable();
			historyStore.close();
			e.printStackTrace();
		}

		emptyTipView = (TextView) this.findViewById(R.id.tv_no_history_tip);
		// Must follow both the load and initActionBar, because it reads videoList and sets
		// clearButton's state.
		updateEmptyState();

		adLayout = (LinearLayout) this.findViewById(R.id.AdLinearLayout);
	}

	/**
	 * With no items, the clear button is disabled and the grid is made INVISIBLE rather than GONE,
	 * so it keeps its space in the layout while the tip shows.
	 */
	final void updateEmptyState() {

		if (videoList.size() > 0) {

			pullToRefreshGrid.setVisibility(View.VISIBLE);
			emptyTipView.setVisibility(View.GONE);

			clearButton.setEnabled(true);
			clearButton.setClickable(true);

		} else {
			pullToRefreshGrid.setVisibility(View.INVISIBLE);
			emptyTipView.setVisibility(View.VISIBLE);

			clearButton.setEnabled(false);
			clearButton.setClickable(false);
		}

	}

	private void initActionBar() {

		LayoutInflater inflater = LayoutInflater.from(this);
		View customV = inflater.inflate(R.layout.actionbar_customview_channel,
				null);

		backButton = (ImageButton) customV.findViewById(R.id.ibtn_back);
		refreshButton = (ImageButton) customV.findViewById(R.id.ibtn_refresh);

		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);

		TextView titleTV = (TextView) customV.findViewById(R.id.tv_title);

		titleTV.setText(R.string.watch_history);

		// The refresh button is hidden but keeps its click listener, and the layout's search slot
		// is reused as the clear button with a different background.
		refreshButton.setVisibility(View.INVISIBLE);
		clearButton = (ImageButton) customV.findViewById(R.id.ibtn_search);
		clearButton.setBackgroundResource(R.drawable.clear_history);
		clearButton.setOnClickListener(this);

		final ActionBar actionBar = this.getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(customV);

	}

	/**
	 * Changes visibility only while pageState is 3, the first-load state; states 1 and 4 leave the
	 * views as they are.
	 */
	void updateVisibility(boolean loading) {
		switch (pageState) {

		case 3:

			if (loading) {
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

	private void initViews(RelativeLayout baseView) {

		pullToRefreshGrid = (PullToRefreshStaggeredGridView) baseView
				.findViewById(R.id.ptr_staggereGridView_base);

		gridView = (StaggeredGridView) pullToRefreshGrid.getRefreshableView();

		loadingLayout = (RelativeLayout) baseView
				.findViewById(R.id.network_loading);

		errorLayout = (RelativeLayout) baseView
				.findViewById(R.id.network_load_error);
		retryButton = (Button) errorLayout.findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(this);

		int margin = getResources().getDimensionPixelSize(
				R.dimen.gridview_item_margin);

		gridView.setItemMargin(margin); // set the GridView margin

		gridView.setPadding(margin, 0, margin, 0); // have the margin on the
													// sides as well
		gridView.setSelector(getResources().getDrawable(
				android.R.color.transparent));
		pullToRefreshGrid.setOnRefreshListener(new HistoryRefreshListener(this));
	}

	/**
	 * updateVisibility runs before pageState becomes 4, so the loading layout is hidden only if
	 * this was a first load. State 4 then allows the refresh button and onResume to reload.
	 */
	protected void showNoMoreData() {
		Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
		updateVisibility(false);
		pullToRefreshGrid.onRefreshComplete();
		pageState = 4;
	}

	/**
	 * Rereads the database on the calling thread, through reloadHistory and then loadHistory.
	 */
	protected void refreshHistory() {
		reloadHistory();
	}

	private void reloadHistory() {
		loadHistory();
	}

	/**
	 * Empties the table through a local VideoDbManager that shadows the field; videoList is left
	 * unchanged.
	 */
	protected void clearHistory() {
		VideoDbManager historyStore = new VideoDbManager(HistoryActivity.this);
		historyStore.resetTable();
		historyStore.close();
	}

	private void showClearDialog() {
		final Dialog confirmDialog = new Dialog(this, R.style.Dialog_has_dim);

		View dialogContainer = View.inflate(this,
				R.layout.confrim_clear_history, null);
		dialogContainer.setBackgroundResource(R.drawable.dialog_bk);
		// The confirm and cancel buttons share one listener, which is also given the dialog.
		HistoryDeleteClickListener listener = new HistoryDeleteClickListener(
				this, confirmDialog);
		dialogContainer.findViewById(R.id.btn_1)
				.setOnClickListener(listener);
		dialogContainer.findViewById(R.id.btn_cancel).setOnClickListener(
				listener);

		confirmDialog.setContentView(dialogContainer,
				CommonUtils.createFullWidthLayoutParams());
		confirmDialog.show();

	}

	@Override
	public void onClick(View view) {

		if (view == backButton) {
			finish();
		} else if (view == refreshButton) {
			// refresh the pages
			if (pageState == 4) {
				if (adapter != null) {
					if (adapter.getCount() != 0) {
						pageState = 1;
						updateVisibility(true);
						refreshHistory();
					}
				}
			}
		} else if (view == retryButton) {
			// Retry goes back to the first-load state and rereads the database.
			pageState = 3;
			updateVisibility(true);
			refreshHistory();
		} else if (view == clearButton) {

			showClearDialog();

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.info(tag, "onResume");
		if (timer != null) {
			timer.cancel();
		}
		// Reloads only after all content had loaded (4) and the adapter has items. The flag is
		// cleared either way.
		if (needRefresh && pageState == 4) {
			if (adapter.getCount() != 0) {
				pageState = 1;
				refreshHistory();
			}
			needRefresh = false;
		}
		// Sends the WATCH_HISTORY analytics event at most once per activity instance, on the first
		// resume while AdSwitch.enabled is set.
		if (firstResume && AdSwitch.enabled) {
			MobclickAgent.onEvent(this, "WATCH_HISTORY");
			firstResume = false;
		}
	}

	boolean firstResume = true;

	@Override
	protected void onPause() {
		super.onPause();
		Logger.info(tag, "onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.info(tag, "onStop");
		timer = new Timer();
		// One hour in milliseconds; a resume before then cancels the task.
		timer.schedule(new ResumeFlagTask(), 1 * 60 * 60 * 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		Logger.info(tag, "onStop");
	}

	private class ResumeFlagTask extends TimerTask {

		@Override
		public void run() {
			needRefresh = true;
		}
	}

	/**
	 * Creates and attaches the adapter only when the grid has none yet; later calls keep the
	 * existing one.
	 */
	final void initAdapter() {
		HistoryAdapter adapter2 = (HistoryAdapter) gridView.getAdapter();
		if (adapter2 == null) {
			adapter = new HistoryAdapter(HistoryActivity.this, videoList);
			adapter.setPullListener(new HistoryPullListener(this));
			gridView.setAdapter(adapter);
		}
	}

	public void saveGridState() {
		gridState = gridView.onSaveInstanceState();
	}

	public void restoreGridState() {
		gridView.onRestoreInstanceState(gridState);
	}
}
