/*
 * Shows a paged list of recommended games, with pull-to-refresh and load-more. When the view is
 * created, it builds the list from the page stored in AppConfig.recommendGamesData or requests
 * page 1, which RecommendStatusCallback applies directly. Refreshes and loads go through
 * RecommendRefreshCallback and RecommendLoadCallback, which post to RecommendHandler. That handler
 * edits games, pageIndex and adapter as shared package-private state.
 */
package com.ralnevio.v4.fragment2;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.entity.MoneyPageGameInfo;
import com.privetix.android.lib.mvp.views.AutoListView;
import com.ralnevio.v4.adapter2.RecommendGameAdapter;
import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoneyRecommendFragment extends Fragment implements View.OnClickListener, AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

	private View rootView;
	protected String tag = "MoneyFragment1";
	
	// ui components
	private View listContent;  
	private View loadingLayout; // loading
	private RelativeLayout loadingInfoLayout;  
	private RelativeLayout loadErrorLayout;
	private Button reloadButton;
	
	//Data
	List<MoneyPageGameInfo> games;
	/**
	 * Rebuilt by initAdapter over the current games list, and notified by RecommendHandler after
	 * it edits games.
	 */
	RecommendGameAdapter adapter;
	AutoListView listView;
	/**
	 * Next page number for load-more. It starts at 2 because page 1 is the first page, goes back
	 * to 2 on a refresh and rises by one for each non-empty load.
	 */
	int pageIndex = 2;
	/**
	 * Handler's no-argument constructor binds this to the looper of the thread that constructs the
	 * fragment.
	 */
	Handler handler = new RecommendHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.info(tag, "onCreateView()");
		
		rootView = inflater.inflate(R.layout.fragment_money_recommend_games,null);
		initViews();
		initData2();
		return rootView;
	}
	
	private void initViews() {
		listView = (AutoListView) rootView.findViewById(R.id.lv_recommend_games);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		// The list view itself is the content that setContentVisible shows and hides.
		listContent = listView;
		loadingLayout = rootView.findViewById(R.id.loading_layout);
		
		loadingInfoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_data_loading_info);
		loadErrorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_data_loading_error);
		reloadButton = (Button) rootView.findViewById(R.id.btn_data_reload);
		reloadButton.setOnClickListener(this);
	}
	
	final void initAdapter(){
		adapter = new RecommendGameAdapter(games, getActivity());
		listView.setAdapter(adapter);
	}
	
	/**
	 * If AppConfig.recommendGamesData holds a first page, the list is built from it with no request.
	 * Otherwise page 1 is requested, and RecommendStatusCallback stores the response there. A JSON
	 * error on the stored value leaves the loading view showing.
	 */
	private void initData2() {
		Logger.info(tag, "initData()");
		
		// reuse the cached first page if there is one
		if(!"".equals(AppConfig.recommendGamesData)) {
			try {
				games = parseGames(AppConfig.recommendGamesData);
				initAdapter();
				setContentVisible(true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Logger.info(tag, "getRecommendPageDat()");
			HttpGetUtil.getInstance().getWithCallback("http://m.game-center.example/games/apps/app_action-recommend_page-1.html", new RecommendStatusCallback(this));
		}
	}
	
	final void setContentVisible(boolean flag) {
		if(flag) {
			listContent.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		} else {
			listContent.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
		} 
	}
	
	/**
	 * Leaves the list's visibility unchanged and only switches between the error view and the
	 * loading info.
	 */
	protected void setErrorVisible(boolean flag) {
		if(flag) {
			loadErrorLayout.setVisibility(View.VISIBLE);
			loadingInfoLayout.setVisibility(View.GONE);
		} else {
			loadErrorLayout.setVisibility(View.GONE);
			loadingInfoLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Reads data as a JSON array, takes each element as text and parses it again as an object into
	 * a MoneyPageGameInfo. Entries whose app name equals the empty string are dropped, and a null
	 * name is kept, so names "A", "" and "B" give two games. A malformed element throws
	 * JSONException, and no partial list is returned.
	 */
	ArrayList<MoneyPageGameInfo> parseGames(String data) throws JSONException {
		ArrayList<MoneyPageGameInfo> games = new ArrayList<MoneyPageGameInfo>();
		JSONArray ja = new JSONArray(data);
		
		int len = ja.length();
		for(int i = 0; i < len; i++) {
			String obj = ja.getString(i);
			JSONObject jobj = new JSONObject(obj);
			MoneyPageGameInfo game = new MoneyPageGameInfo(jobj);

			if(!"".equals(game.getAppName())) {
				games.add(game);
			}
		}
		
		return games;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_data_reload) {
			// Emptying the stored page makes initData2 request page 1 instead of parsing the
			// stored data again.
			AppConfig.recommendGamesData = "";
			// Hides the list and shows the loading info before the new request starts.
			setContentVisible(false);
			setErrorVisible(false);
			initData2();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A later instance requests page 1 again, while a view recreated during this instance's
		// life still reuses the stored page.
		AppConfig.recommendGamesData = "";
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
		switch(pageType) {
		case 0:
			HttpGetUtil.getInstance().getWithCallback("http://m.game-center.example/games/apps/app_action-recommend_page-1.html", 
					new RecommendRefreshCallback(this, pageType));
			break;
			
		case 1:
			// For example, with pageIndex 2 this asks for page 2, and each non-empty result moves
			// the next request on to page 3, then 4.
			String url = "http://m.game-center.example/games/apps/app_action-recommend_page-" + pageIndex + ".html";
			HttpGetUtil.getInstance().getWithCallback(url, new RecommendLoadCallback(this, pageType));
			break;
			
		default:
			break;
		}
	} 
	
	
}
