package com.privetix.android.lib.mvp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.entity.GameDetailInfo;
import com.privetix.android.lib.mvp.entity.TaskNormalInfo;
import com.ralnevio.v4.adapter2.GameDetailAdapter;
import com.ralnevio.v4.base.MvpBaseSherlockActivity;
import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 游戏详情: the game (extra "appId") with its play button and its normal and advanced missions.
 * The play button sticks under the action bar once the list scrolls past the game's header.
 */
public class GameDetailActivity extends MvpBaseSherlockActivity implements View.OnClickListener {
	static final String TAG = "GameDetailActivity";
	static final String DETAIL_URL = "http://m.game-center.example/games/apps/app_action-detail_appId-";

	String appId;
	GameDetailInfo gameInfo;
	List<TaskNormalInfo> normalTasks = new ArrayList<TaskNormalInfo>();
	List<TaskNormalInfo> advanceTasks = new ArrayList<TaskNormalInfo>();
	DetailStateHandler stateHandler = new DetailStateHandler(this);
	View stickyHeader;
	ListView listView;
	private View contentLayout;
	private View loadingLayout;
	private View noDataLayout;
	private RelativeLayout loadingInfoLayout;
	private RelativeLayout errorLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_detail);
		actionBarView.setTitle("游戏详情");
		appId = getIntent().getStringExtra("appId");
		listView = (ListView) findViewById(R.id.lv_game_detail);
		contentLayout = findViewById(R.id.rl_all_games_content);
		loadingLayout = findViewById(R.id.loading_layout);
		noDataLayout = findViewById(R.id.no_data_layout);
		loadingInfoLayout = (RelativeLayout) findViewById(R.id.rl_data_loading_info);
		errorLayout = (RelativeLayout) findViewById(R.id.rl_data_loading_error);
		stickyHeader = findViewById(R.id.btn_game_detail_play);
		stickyHeader.setOnClickListener(new DownloadClickListener(this));
		stickyHeader.setVisibility(View.GONE);
		listView.setOnScrollListener(new ScrollVisibilityListener(this));
		findViewById(R.id.btn_data_reload).setOnClickListener(this);
		loadData();
	}

	private void loadData() {
		showLoadError(false);
		setNoDataVisible(false);
		setContentVisible(false);
		String url = DETAIL_URL + appId + ".html";
		Logger.info(TAG, url);
		HttpGetUtil.getInstance().getWithCallback(url, new DetailDataCallback(this));
	}

	GameDetailInfo parseGameInfo(JSONObject object) {
		if (object == null || object.optString("appId").length() == 0) {
			return null;
		}
		return new GameDetailInfo(object);
	}

	List<TaskNormalInfo> parseTasks(JSONObject object, String key) {
		List<TaskNormalInfo> tasks = new ArrayList<TaskNormalInfo>();
		JSONArray array = object.optJSONArray(key);
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject task = array.optJSONObject(i);
			if (task != null) {
				tasks.add(new TaskNormalInfo(task));
			}
		}
		return tasks;
	}

	@SuppressWarnings("unchecked")
	void sortTasks(List<TaskNormalInfo> tasks) {
		Collections.sort(tasks, new ItemOrderComparator(this));
	}

	void showGameDetail() {
		listView.setAdapter(new GameDetailAdapter(gameInfo, this, normalTasks, advanceTasks));
		stateHandler.sendEmptyMessage(100);
	}

	void showLoadError(boolean visible) {
		errorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		loadingInfoLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
	}

	void setNoDataVisible(boolean visible) {
		noDataLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	void setContentVisible(boolean visible) {
		contentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		loadingLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_data_reload) {
			loadData();
		}
	}
}
