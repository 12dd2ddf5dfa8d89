/*
 * Shows a paged list of games fetched over HTTP, with pull-to-refresh and load-more. When the view
 * is created, it either builds the list from the first page stored in AppConfig.allGamesData or
 * requests page 1, which AllGamesStatusCallback applies directly. Refreshes and loads go through
 * AllGamesRefreshCallback and AllGamesLoadCallback, which post to AllGamesHandler, and that
 * handler edits games, pageIndex and adapter as shared package-private state. initViews must run
 * before any visibility method, because those methods use the views it finds.
 */
package com.ralnevio.v4.fragment2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.entity.MoneyPageIconGameInfo;
import com.privetix.android.lib.mvp.views.AutoListView;
import com.ralnevio.v4.adapter2.AllGamesAdapter;
import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class MoneyAllGamesFragment extends Fragment implements View.OnClickListener, AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

	private View rootView;
	protected String tag = "MoneyFragment2";
	
	// Data
	List<MoneyPageIconGameInfo> games;
	/**
	 * Rebuilt by initAdapter2 over the current games list, and notified by AllGamesHandler after
	 * it edits games.
	 */
	AllGamesAdapter adapter;
	AutoListView listView;
	/**
	 * Number of the next page a load-more requests. Page 1 is the first page, so this starts at 2,
	 * goes back to 2 on a refresh and grows by one for each non-empty load.
	 */
	int pageIndex = 2;
	/**
	 * The field initializer reaches Handler's no-argument constructor, so the handler is bound to
	 * the looper of the thread that constructs the fragment.
	 */
	Handler handler = new AllGamesHandler(this);

	// ui components
	private RelativeLayout contentLayout;
	private View loadingLayout; // loading
	private RelativeLayout loadingInfoLayout;
	private RelativeLayout loadErrorLayout;
	private Button reloadButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.info(tag, "onCreateView()");

		rootView = inflater.inflate(R.layout.fragment_money_all_games, null);
		initViews();
		// Starts with the content hidden and the loading info shown until data arrives.
		setContentVisible(false);
		setErrorVisible(false);
		initData3();
		return rootView;
	}

	final void initAdapter2() {
		Logger.info(tag, "initAdapter()");

		adapter = new AllGamesAdapter(games, getActivity());
		listView.setAdapter(adapter);
	}

	private void initViews() {
		listView = (AutoListView) rootView.findViewById(R.id.lv_all_games);
		contentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_all_games_content);
		loadingLayout = rootView.findViewById(R.id.loading_layout);
		loadingInfoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_data_loading_info);
		loadErrorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_data_loading_error);
		reloadButton = (Button) rootView.findViewById(R.id.btn_data_reload);
		reloadButton.setOnClickListener(this);

		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
	}
	
	/**
	 * If AppConfig.allGamesData holds a first page, no request is made. Otherwise page 1 is
	 * requested, and AllGamesStatusCallback stores the response there. A JSON error on the stored
	 * value leaves the loading view showing.
	 */
	private void initData3() {
		Logger.info(tag, "initData()");
		
		// a cached first page skips the request
		if(!"".equals(AppConfig.allGamesData)) {
			try {
				games = parseGames(AppConfig.allGamesData);
				initAdapter2();
				setContentVisible(true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Logger.info(tag, "getRecommendPageDat()");
			HttpGetUtil.getInstance().getWithCallback("http://m.game-center.example/games/apps/app_action-all_page-1_rows-12.html", new AllGamesStatusCallback(this));
		}
	}

	/**
	 * Reads data as a JSON array, takes each element as text and parses it again as an object into
	 * a MoneyPageIconGameInfo. Entries whose app name equals the empty string are dropped, and a
	 * null name is kept, so names "A", "" and "B" give two games. A malformed element throws
	 * JSONException, and no partial list is returned.
	 */
	ArrayList<MoneyPageIconGameInfo> parseGames(String data) throws JSONException {
		Logger.info(tag, "getData()");

		ArrayList<MoneyPageIconGameInfo> games = new ArrayList<MoneyPageIconGameInfo>();
		JSONArray ja = new JSONArray(data);

		int len = ja.length();
		for (int i = 0; i < len; i++) {
			String obj = ja.getString(i);
			JSONObject jobj = new JSONObject(obj);
			MoneyPageIconGameInfo game = new MoneyPageIconGameInfo(jobj);

			if (!"".equals(game.getAppName())) {
				games.add(game);
			}
		}
		return games;
	}

	final void setContentVisible(boolean flag) {
		if (flag) {
			contentLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		} else {
			contentLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the content first, so the list stays hidden whichever way the flag goes. The flag only
	 * chooses between the error view and the loading info.
	 */
	protected void setErrorVisible(boolean flag) {
		setContentVisible(false);
		if (flag) {
			loadErrorLayout.setVisibility(View.VISIBLE);
			loadingInfoLayout.setVisibility(View.GONE);
		} else {
			loadErrorLayout.setVisibility(View.GONE);
			loadingInfoLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_data_reload) {
			// Clearing the stored page makes initData3 take the request branch instead of parsing
			// the stored data again.
			AppConfig.allGamesData = "";
			setContentVisible(false);
			setErrorVisible(false);
			initData3();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.info(tag, "onDestroy()");
		// A later instance of this fragment requests page 1 again, while a view recreated during
		// this instance's life still reuses the stored page.
		AppConfig.allGamesData = "";
	}
	
	@Override
	public void onRefresh2() {
		Logger.info(tag, "onRefresh()");
		loadPage(0);
	}
	
	@Override
	public void onLoad2() {
		Logger.info(tag, "onLoad()");
		loadPage(1);
	}

	// 0 reloads the first page, 1 loads the next page
	private void loadPage(int pageType) {
		switch (pageType) {
		case 0:
			HttpGetUtil.getInstance().getWithCallback("http://m.game-center.example/games/apps/app_action-all_page-1_rows-12.html", new AllGamesRefreshCallback(this, pageType));
			break;
			
		case 1:
			// For example, with pageIndex 3 the URL names page 3 with 12 rows.
			String url = "http://m.game-center.example/games/apps/app_action-all_page-" + pageIndex + "_rows-12.html";
			Logger.info(tag, "LOAD_MORE_URL:" + url);
			HttpGetUtil.getInstance().getWithCallback(url, new AllGamesLoadCallback(this, pageType));
			break;
			
		default:
			break;
		}
	}

	
}
