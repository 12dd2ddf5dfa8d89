/*
 * Shows the user's mission log in a pull-to-refresh, load-more list, reusing the exchange list
 * layout. onCreate requests page 1. Callback objects parse the responses with parseData, attach
 * them through bindAdapter and switch among the loading, error, no-data and content views. The
 * page and hasMore fields track paging: refresh resets both and fetches page 1, while load-more
 * increments page and fetches it until showNoMore clears hasMore. hasPendingTask tells callers
 * whether any loaded mission has status "0".
 */
package com.privetix.android.lib.mvp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.entity.MissionListInfo;
import com.privetix.android.lib.mvp.views.AutoListView;
import com.ralnevio.v4.adapter2.MissionAdapter2;
import com.ralnevio.v4.base.MvpBaseSherlockActivity;
import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.common.ToastView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @描述：我的任务
 * 
 */
public class MyMissionActivity extends MvpBaseSherlockActivity implements
		View.OnClickListener, AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

	protected static final String TAG = "MyMissionActivity";
	AutoListView listView;
	ArrayList<MissionListInfo> items;
	MissionAdapter2 adapter;
	/**
	 * Last page requested. It starts at 1 and is increased before each load-more request.
	 */
	private int page = 1;
	private RelativeLayout contentLayout;
	private View loadingLayout;
	private View noDataLayout;
	private RelativeLayout loadingInfoLayout;
	private RelativeLayout loadingErrorLayout;
	private Button reloadButton;
	private TextView noRecordText;
	private TextView goLookText;
	/**
	 * Cleared only by showNoMore and set again by refresh; while it is false, load-more shows a
	 * toast instead of making a request.
	 */
	private boolean hasMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_exchange);
		initViews();
		initActionBar();
		loadData();

	}

	private void loadData() {
		// The request is made only when AppConfig.isDebugMode() is true and a user is set.
		// Otherwise a login prompt toast is shown and the view state does not change.
		if (AppConfig.isDebugMode() && AppConfig.userInfo != null) {
			String url = "http://m.gamehub.example/apps/user.php?action=taskLog&bid=" + AppConfig.userInfo.bid + "&deviceId="
					+ DeviceUtils.getDeviceId(this) + "&page=" + page;

			HttpGetUtil.getInstance().getWithCallback(url,
					new MissionListCallback(this));
		} else {
			ToastView.showToast(this, "请先登录");
		}

	}

	final void bindAdapter() {
		adapter = new MissionAdapter2(this, items);
		listView.setAdapter(adapter);
	}

	/**
	 * Each element is parsed again from its string form into a MissionListInfo, and the list is
	 * sorted with MissionComparator. An empty array returns an empty list right away.
	 */
	ArrayList<MissionListInfo> parseData(String data)
			throws JSONException {
		Logger.info(TAG, "getData()");

		ArrayList<MissionListInfo> items = new ArrayList<MissionListInfo>();
		JSONArray array = new JSONArray(data);
		if (array.length() == 0) {
			return items;
		}
		for (int i = 0; i < array.length(); i++) {
			String taskString = array.getString(i);
			JSONObject object = new JSONObject(taskString);
			items.add(new MissionListInfo(object));
		}
		Collections.sort(items, new MissionComparator(this));
		return items;

	}

	/**
	 * Besides hiding the content, error and loading-info views, showing the no-data view also
	 * hides the action bar rule button.
	 */
	final void setNoDataVisible(boolean visible) {
		if (visible) {
			contentLayout.setVisibility(View.GONE);
			loadingErrorLayout.setVisibility(View.GONE);
			loadingInfoLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			actionBarView.setRuleVisibility(false);
		} else {
			noDataLayout.setVisibility(View.GONE);
		}
	}

	final void setContentVisible(boolean visible) {
		if (visible) {
			contentLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		} else {
			contentLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Forces the loading container to show, then picks the error panel or the loading-info panel
	 * inside it.
	 */
	protected void showLoadError(boolean error) {
		setContentVisible(false);
		if (error) {
			loadingErrorLayout.setVisibility(View.VISIBLE);
			loadingInfoLayout.setVisibility(View.GONE);
		} else {
			loadingErrorLayout.setVisibility(View.GONE);
			loadingInfoLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {
		listView = (AutoListView) findViewById(R.id.lv_my_exchange);
		contentLayout = (RelativeLayout) findViewById(R.id.rl_all_games_content);
		loadingLayout = findViewById(R.id.loading_layout);
		noDataLayout = findViewById(R.id.no_data_layout);
		loadingInfoLayout = (RelativeLayout) findViewById(R.id.rl_data_loading_info);
		loadingErrorLayout = (RelativeLayout) findViewById(R.id.rl_data_loading_error);
		reloadButton = (Button) findViewById(R.id.btn_data_reload);
		noRecordText = (TextView) findViewById(R.id.tv_no_record1);
		goLookText = (TextView) findViewById(R.id.tv_go_and_have_a_look);
		noRecordText.setText(getString(R.string.no_mission_record));
		goLookText.setText(getString(R.string.go_and_have_a_mission));
		goLookText.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
	}

	/**
	 * The one-key-collect rule button starts hidden, and its clicks go to
	 * MissionCoinsClickListener.
	 */
	private void initActionBar() {
		actionBarView.setRuleVisibility(false);
		// 一键领币
		actionBarView.setRuleText(getResources().getString(
				R.string.one_key_collect));
		actionBarView
				.setTitle(getResources().getString(R.string.my_mission));

		actionBarView
				.setOnRuleClickListener(new MissionCoinsClickListener(this));

	}

	/**
	 * Reload repeats the initial request from the loading state. The go-look link returns result
	 * code 300 and closes the screen.
	 */
	@Override
	public void onClick(View button) {
		int id = button.getId();
		if (button.getId() == R.id.btn_data_reload) {
			setContentVisible(false);
			showLoadError(false);
			loadData();
		} else if (id == R.id.tv_go_and_have_a_look) {
			setResult(300);
			finish();
		}

	}

	/**
	 * Returns true as soon as one item has status "0"; a null or empty list returns false.
	 */
	final boolean hasPendingTask() {

		if (items == null || items.size() == 0) {
			return false;
		} else {
			for (int i = 0; i < items.size(); i++) {
				MissionListInfo missionListInfo = items.get(i);
				if ("0".equals(missionListInfo.getStatus())) {
					return true;
				}
			}
			return false;
		}
	}

	@Override
	public void onRefresh2() {
		page = 1;
		hasMore = true;
		loadFirstPage();

	}

	/**
	 * The page is incremented before the request, so a load-more after page 1 fetches page 2. When
	 * hasMore is false, the list's load indicator is completed directly.
	 */
	@Override
	public void onLoad2() {
		if (hasMore) {
			page += 1;
			loadPage(page);
		} else {
			Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
			listView.loadComplete();
		}
	}

	private void loadPage(int page) {
		String url = "http://m.gamehub.example/apps/user.php?action=taskLog&bid=" + AppConfig.userInfo.bid + "&deviceId="
				+ DeviceUtils.getDeviceId(this) + "&page=" + page;
		HttpGetUtil.getInstance().getWithCallback(url,
				new MissionLoadMoreCallback(this));
	}

	/**
	 * Stops further load-more requests until the next refresh resets hasMore.
	 */
	final void showNoMore() {
		hasMore = false;
		Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Uses the current page field, which onRefresh2 has just reset to 1.
	 */
	private void loadFirstPage() {
		String url = "http://m.gamehub.example/apps/user.php?action=taskLog&bid=" + AppConfig.userInfo.bid + "&deviceId="
				+ DeviceUtils.getDeviceId(this) + "&page=" + page;
		HttpGetUtil.getInstance().getWithCallback(url,
				new MissionRefreshCallback(this));
	}

}
