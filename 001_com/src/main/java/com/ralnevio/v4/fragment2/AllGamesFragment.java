/*
 * Shows a game list that loads over HTTP in pages and supports pull-to-refresh and pull-up
 * loading, switching among loading, error, empty and content views. onCreateView inflates the
 * layout, wires the views and sends the page-1 request. AllGamesInitCallback parses that reply,
 * builds the adapter and picks which view to show. Later pulls go through loadPage, whose refresh
 * and load callbacks post parsed pages to the handler, and the handler edits games and pageIndex.
 * The handler's updates act on the games list and the adapter that the first successful load
 * creates.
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
import android.widget.TextView;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.entity.MoneyPageIconGameInfo;
import com.privetix.android.lib.mvp.views.AutoListView;
import com.ralnevio.v4.adapter2.GameRecordAdapter;
import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllGamesFragment extends Fragment implements View.OnClickListener, AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
	/** 所有游戏列表 */
	List<MoneyPageIconGameInfo> games;

	/**
	 * Log tag, also read by the callback classes in this package for their own log lines.
	 */
	protected String tag = "MyAllGamesFragment";

	/** 所有游戏列表控件 */
	AutoListView listView;

	/** 所有游戏列表适配器 */
	GameRecordAdapter adapter;

	/** 请求的页号 */
	int pageIndex = 2;
	/** fragment的rootView */
	private View rootView;

	/**
	 * Holds the game list; hidden by showContent(false), by showError and by showNoData(true), and
	 * shown only by showContent(true).
	 */
	private RelativeLayout contentLayout;
	TextView noRecordText;
	TextView goLookText;
	/**
	 * Loading container, always set to the opposite visibility of contentLayout in showContent.
	 */
	private View loadingLayout;
	private View noDataLayout;
	/**
	 * loadingInfoLayout and errorLayout are swapped by showError, so at most one of the two is set
	 * visible at a time.
	 */
	private RelativeLayout loadingInfoLayout;
	private RelativeLayout errorLayout;
	private Button reloadButton;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// Pull-down on the list calls onRefresh2 and pull-up calls onLoad2.
		listView = (AutoListView) rootView.findViewById(R.id.lv_all_games);
		listView.setOnLoadListener(this);
		listView.setOnRefreshListener(this);

		contentLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_all_games_content);
		loadingLayout = rootView.findViewById(R.id.loading_layout);
		noDataLayout = rootView.findViewById(R.id.no_data_layout);
		loadingInfoLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_data_loading_info);
		errorLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_data_loading_error);
		reloadButton = (Button) rootView.findViewById(R.id.btn_data_reload);
		noRecordText = (TextView) rootView.findViewById(R.id.tv_no_record1);
		goLookText = (TextView) rootView.findViewById(R.id.tv_go_and_have_a_look);

		
		// 设定显示的文字
		noRecordText.setText(getString(R.string.no_game_record));
		goLookText.setText(getString(R.string.go_and_have_a_look));
		// The "go and look" text and the reload button both go to onClick, which tells them apart
		// by view id.
		goLookText.setOnClickListener(this);
		// 重新加载按钮点击监听
		reloadButton.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.info(tag, "onCreateView()");
		// Inflated with a null parent, so nothing is attached here; the fragment manager attaches
		// the returned view to the container.
		rootView = inflater.inflate(R.layout.fragmen_my_recent_games_mvp, null);

		// 初始化控件
		initViews();

		// 加载数据状态显示
		showContent(false);
		// Starting state before the request: content hidden, loading container shown with the
		// progress panel rather than the error panel, and the empty view hidden.
		showError(false);
		showNoData(false);

		// 加载数据
		initData4();

		return rootView;
	}

	/** 初始化适配器 */
	final void initAdapter3() {

		Logger.info(tag, "initAdapter()");

		// Built over the current games list; the init callback calls this only after games holds a
		// non-empty first page, and the handler later edits that list and calls
		// notifyDataSetChanged on this adapter.
		adapter = new GameRecordAdapter(games, getActivity());
		listView.setAdapter(adapter);
	}

	/**
	 * 初始数据加载
	 */
	private void initData4() {
		Logger.info(tag, "initData()");

		// The initial request always asks for page 1 and sends the bid and device id; the reply
		// goes to AllGamesInitCallback.
		StringBuffer sb = new StringBuffer();
		sb.append("http://m.service.example");
		sb.append("/games/apps/user.php");
		sb.append("?action=allAppList");
		sb.append("&bid=" + AppConfig.userInfo.bid);
		sb.append("&deviceId=" + DeviceUtils.getDeviceId(getActivity()));
		sb.append("&page=1");
		
		String url = sb.toString();
		Logger.info(tag, "allAppList url:" + url);
		HttpGetUtil.getInstance().getWithCallback(url, new AllGamesInitCallback(this));

	}

	/**
	 * 解析返回数据
	 * 
	 * @return 游戏列表
	 * @throws JSONException
	 */
	ArrayList<MoneyPageIconGameInfo> parseGames(String data)
			throws JSONException {
		Logger.info(tag, "getData()");

		ArrayList<MoneyPageIconGameInfo> gameList = new ArrayList<MoneyPageIconGameInfo>();

		// data must be a JSON array; each element is read as a string and parsed again as a
		// JSONObject, and any malformed element throws JSONException out to the calling callback.
		// An empty array gives an empty list.
		JSONArray aArray = new JSONArray(data);

		for (int i = 0; i < aArray.length(); i++) {
			String aValues = aArray.getString(i);

			JSONObject jObject = new JSONObject(aValues);

			MoneyPageIconGameInfo game = new MoneyPageIconGameInfo(jObject);
			gameList.add(game);
		}

		return gameList;
	}

	/**
	 * 没有数据时显示空数据视图
	 */
	final void showNoData(boolean dataLoading) {
		// true hides content, error and progress panels and shows only the empty view; false only
		// hides the empty view and leaves the rest as it was.
		if (dataLoading) {
			contentLayout.setVisibility(View.GONE);

			errorLayout.setVisibility(View.GONE);
			loadingInfoLayout.setVisibility(View.GONE);

			noDataLayout.setVisibility(View.VISIBLE);
		} else {
			noDataLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示内容视图
	 */
	final void showContent(boolean dataLoading) {
		// true shows the list and hides the loading container, and false does the reverse; neither
		// branch touches the empty view.
		if (dataLoading) {
			contentLayout.setVisibility(View.VISIBLE);

			loadingLayout.setVisibility(View.GONE);
		} else {
			contentLayout.setVisibility(View.GONE);

			loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示出错视图
	 */
	protected void showError(boolean dataLoading) {
		// Content is hidden first, so the loading container is visible. Then true shows the error
		// panel in place of the progress panel: showError(true) leaves content GONE, loading
		// VISIBLE, error VISIBLE and progress GONE.
		showContent(false);

		if (dataLoading) {
			errorLayout.setVisibility(View.VISIBLE);
			loadingInfoLayout.setVisibility(View.GONE);
		} else {
			errorLayout.setVisibility(View.GONE);
			loadingInfoLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		// Reload clears the shared AppConfig.allGamesData, returns to the loading state with the
		// progress panel, and repeats the page-1 request.
		if (v.getId() == R.id.btn_data_reload) {
			AppConfig.allGamesData = "";
			showContent(false);
			showError(false);

			initData4();
		} else if (viewId == R.id.tv_go_and_have_a_look) {
			// The other clickable view ends the host activity with result code 200 for its caller
			// to read.
			getActivity().setResult(200);
			getActivity().finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Logger.info(tag, "onDestroy()");
		
		// Clears the same shared AppConfig field that the reload button clears.
		AppConfig.allGamesData = "";
	}

	/** 用于加载页面message */
	Handler handler = new AllGamesHandler2(this);

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh2() {
		Logger.info(tag, "onRefresh()");

		// Request type 0 is also the message code the handler uses for a refresh result.
		loadPage(0);
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoad2() {
		Logger.info(tag, "onLoad()");

		// Type 1 is both the request type and the handler's message code for a next-page result.
		loadPage(1);
	}

	/**
	 * 刷新页面 (0: 刷新, 1: 加载下一页)
	 */
	private void loadPage(int requestType) {
		// Refresh (0) always asks for page 1. Load (1) asks for pageIndex, which starts at 2
		// because the initial request fetched page 1, and which the handler raises after each
		// non-empty page. For example, once pages 1 and 2 have loaded, pageIndex is 3 and the next
		// pull-up asks for page 3. Any other type sends nothing.
		switch (requestType) {
		case 0:
			StringBuffer sb4 = new StringBuffer();
			sb4.append("http://m.service.example");
			sb4.append("/games/apps/user.php");
			sb4.append("?action=allAppList");
			sb4.append("&bid=" + AppConfig.userInfo.bid);
			sb4.append("&page=1");

			String url4 = sb4.toString();

			HttpGetUtil.getInstance().getWithCallback(url4,
					new AllGamesRefreshCallback2(this, requestType));
			break;
		case 1:
			StringBuffer sb5 = new StringBuffer();
			sb5.append("http://m.service.example");
			sb5.append("/games/apps/user.php");
			sb5.append("?action=allAppList");
			sb5.append("&bid=" + AppConfig.userInfo.bid);
			sb5.append("&page=" + pageIndex);

			String url5 = sb5.toString();

			HttpGetUtil.getInstance().getWithCallback(url5,
					new AllGamesLoadCallback2(this, requestType));
			break;
		}
	}

}
