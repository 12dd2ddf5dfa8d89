/*
 * Runs the store screen: a two-column grid of merchandise in hot, all and per-game views, loaded
 * page by page over HTTP, plus a dropdown game list opened from the gift tab. Loaded pages are
 * kept per tab and per game, and rebuildMerchandiseList flattens the current one into
 * merchandiseList, over which the grid adapter is built. The listener classes share its
 * package-private fields: they set category and appId, call requestData and toggle the cover.
 * Replies arrive through RequestResponseHandler, which calls addPageData, rebuildMerchandiseList
 * and refreshGrid in that order.
 */
package com.ralnevio.v4.fragment2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.activity.ConfirmRealEntityExchangeActivity;
import com.privetix.android.lib.mvp.activity.ConfirmVirtualEntityExchangeActivity;
import com.privetix.android.lib.mvp.entity.GameInfo;
import com.privetix.android.lib.mvp.entity.MerchandiseInfo;
import com.ralnevio.v4.adapter2.StoreAdapter;
import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.DialogManager;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.data.VideoStore;
import com.ralnevio.v4.http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 兑换专区
 */
public class StoreFragment extends Fragment {
	final String TAG = "StoreFragment";
	final int PAGE_SIZE = 10;
	// 默认参数
	String category = "hot";
	/**
	 * Next page to request for the hot and all tabs; starts at 1 and addPageData adds 1 per stored
	 * page.
	 */
	private int hotPage = 1;
	private int allPage = 1;
	/**
	 * "0" means no game is selected; any other value is a game's appId and takes priority over
	 * category when requesting, storing and rebuilding.
	 */
	String appId = "0";

	// 最后一条
	boolean hotEnd = false;
	/**
	 * Set once a hot or all request returns an empty page; from then on that tab is not extended
	 * by scrolling.
	 */
	boolean allEnd = false;

	// 当前选中的Tab
	int checkedId = -1;

	// 分页数据
	private ArrayList<ArrayList<MerchandiseInfo>> allPages;
	/**
	 * Pages in arrival order, one inner list per page; gamePagesByApp holds the same per game
	 * appId.
	 */
	private ArrayList<ArrayList<MerchandiseInfo>> hotPages;
	private HashMap<String, ArrayList<ArrayList<MerchandiseInfo>>> gamePagesByApp;
	/**
	 * Next page per game appId; a game with no entry starts at page 1.
	 */
	private HashMap<String, Integer> gamePageByApp;
	/**
	 * Flattened list of the current tab or game; the grid adapter is created over this same
	 * object.
	 */
	VideoStore<MerchandiseInfo> merchandiseList;
	ArrayList<GameInfo> games;
	GameInfo selectedGame;

	/** 标签切换Listener */
	RadioGroup.OnCheckedChangeListener tabCheckListener = new TabCheckListener(
			this);

	/** 滚动监听 */
	int totalItemCount;
	int visibleItemCount;
	int firstVisibleItem;

	/** UI控件 */
	private RelativeLayout errorLayout;
	private GridView gridView;
	RadioGroup tabGroup;
	RadioButton giftTab;
	ListView gameList;
	private View coverView;

	String getStringRes(int id) {
		return getActivity().getResources().getString(id);
	}

	/**
	 * The cover and game list always change visibility together; bringToFront lifts the list above
	 * the other views when shown.
	 */
	void setCoverVisible(boolean visible) {
		if (visible) {
			coverView.setVisibility(View.VISIBLE);
			gameList.setVisibility(View.VISIBLE);
			gameList.bringToFront();
		} else {
			coverView.setVisibility(View.GONE);
			gameList.setVisibility(View.GONE);
		}
	}

	/**
	 * The page stores are created once per fragment, and the game list is requested before any
	 * view exists; addGames touches only data, so its reply may arrive before onCreateView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.info(TAG, "onCreate");
		allPages = new ArrayList<ArrayList<MerchandiseInfo>>();
		hotPages = new ArrayList<ArrayList<MerchandiseInfo>>();
		gamePagesByApp = new HashMap<String, ArrayList<ArrayList<MerchandiseInfo>>>();
		gamePageByApp = new HashMap<String, Integer>();
		merchandiseList = new VideoStore<MerchandiseInfo>();
		games = new ArrayList<GameInfo>();
		requestGameList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.info(TAG, "onCreate");
		View rootView = inflater.inflate(R.layout.fragment_store, null);
		bindViews(rootView);
		setupViews();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.info(TAG, "onActivityCreated");
		// Loads page 1 of the default hot tab; setupTabs checks hot before attaching its listener,
		// so this is the only initial request.
		requestData();
	}

	private void setupViews() {
		setupGrid();
		setupTabs();
		setupGameList();
		updateGiftTabColor();
	}

	private void setupGameList() {
		gameAdapter = new GameListAdapter();
		gameList.setAdapter(gameAdapter);
		gameList.setOnItemClickListener(new GameItemClickListener(this));
		gameList.setOnKeyListener(new CoverKeyListener(this));
		coverView.setOnClickListener(new CoverClickListener(this));
	}

	void updateGiftTabColor() {
		if (giftTab.isChecked()) {
			giftTab.setTextColor(0xFFFEA700);
		} else {
			giftTab.setTextColor(0xFF444444);
		}
	}

	private void setupTabs() {
		// Checking the default before attaching the listener keeps TabCheckListener from running
		// here.
		tabGroup.check(R.id.rbtn_hot);
		checkedId = R.id.rbtn_hot;
		tabGroup.setOnCheckedChangeListener(tabCheckListener);
		giftTab.setOnCheckedChangeListener(null);
		// The gift tab works by clicks, which toggle the game list; TabCheckListener ignores its
		// id.
		giftTab.setOnClickListener(new TabClickListener(this));
		updateGiftTabColor();
	}

	/**
	 * Only the first call creates a StoreAdapter over merchandiseList and sets it; later calls
	 * leave the grid's adapter unchanged.
	 */
	protected void refreshGrid() {
		Logger.info(TAG, "updateData");
		StoreAdapter adapter = currentGridAdapter();
		if (adapter == null) {
			adapter = new StoreAdapter(merchandiseList);
			gridView.setAdapter(adapter);
		}
	}

	/**
	 * Appends the stored pages of the current game, or of the all or hot tab, in page order; a
	 * game with no stored pages leaves the list empty.
	 */
	final void rebuildMerchandiseList() {
		Logger.info(TAG, "updateCurrentMerchandiseInfos");
		merchandiseList.clear();
		if (!"0".equals(appId)) {
			ArrayList<ArrayList<MerchandiseInfo>> list = gamePagesByApp
					.get(appId);
			for (int i = 0; list != null && i < list.size(); i++) {
				merchandiseList.addAll(list.get(i));
			}
		} else if ("all".equals(category)) {
			for (int i = 0; i < allPages.size(); i++)
				merchandiseList.addAll(allPages.get(i));
		} else if ("hot".equals(category)) {
			for (int i = 0; i < hotPages.size(); i++)
				merchandiseList.addAll(hotPages.get(i));
		}
	}

	/**
	 * Unwraps the StoreAdapter when the grid holds a HeaderViewListAdapter; returns null before
	 * refreshGrid has set one.
	 */
	StoreAdapter currentGridAdapter() {
		if (gridView.getAdapter() instanceof HeaderViewListAdapter) {
			HeaderViewListAdapter adapter = (HeaderViewListAdapter) gridView
					.getAdapter();
			return (StoreAdapter) adapter.getWrappedAdapter();
		} else
			return (StoreAdapter) gridView.getAdapter();
	}

	private void setupGrid() {
		int gridSpacing = getResources().getDimensionPixelSize(
				R.dimen.gridview_item_margin);
		gridView.setNumColumns(2);
		gridView.setVerticalSpacing(gridSpacing);
		gridView.setHorizontalSpacing(gridSpacing);
		gridView.setPadding(gridSpacing, gridSpacing, gridSpacing, gridSpacing);
		gridView.setSelector(getResources().getDrawable(
				android.R.color.transparent));
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		gridView.setOnScrollListener(new GridScrollListener(this));
	}

	/**
	 * AppConfig.userExtraInfo must be set; points and price are parsed as decimal integers, so a
	 * non-numeric value throws NumberFormatException. Below the price it shows a dialog whose
	 * confirm switches the activity's page; otherwise type "2" opens the real-entity confirm
	 * screen and any other type the virtual one, each given the item and an appId.
	 */
	protected void goConfirmExchange(MerchandiseInfo merchandiseInfo) {
		Logger.info(TAG, "goConfirmExchange");

		int userGoldCoins = Integer
				.valueOf(AppConfig.userExtraInfo.point).intValue();

		if (userGoldCoins < Integer.valueOf(merchandiseInfo.price).intValue()) {
			new DialogManager(getActivity())
					.setButtonTexts(
							new String[] { "\u9A6C\u4E0A\u8D5A", "\u8FD4\u56DE" })
					.setMessages(
							new String[] { "\u4F59\u989D\u4E0D\u8DB3",
									"\u5148\u53BB\u8D5A\u91D1\u5E01\u5427" })
					.setConfirmListener(new ExchangeDialogListener(this))
					.createDialog().show();
		} else if ("2".equals(merchandiseInfo.type)) {
			Intent exchange = new Intent(getActivity(),
					ConfirmRealEntityExchangeActivity.class);
			exchange.putExtra("MerchandiseInfo", merchandiseInfo);
			exchange.putExtra("appId", getAppId());
			getActivity().startActivity(exchange);
		} else {
			Intent exchange = new Intent(getActivity(),
					ConfirmVirtualEntityExchangeActivity.class);
			exchange.putExtra("MerchandiseInfo", merchandiseInfo);
			exchange.putExtra("appId", getAppId());
			getActivity().startActivity(exchange);
		}
	}

	private String getAppId() {
		Logger.info(TAG, "getAppId");
		return "0";
	}

	private void bindViews(View rootView) {
		errorLayout = (RelativeLayout) rootView
				.findViewById(R.id.network_load_error);
		tabGroup = (RadioGroup) rootView.findViewById(R.id.rg_store_tabs);
		giftTab = (RadioButton) tabGroup
				.findViewById(R.id.rbtn_game_gift_package);
		gridView = (GridView) rootView.findViewById(R.id.ptr_gv_store_content);
		gameList = (ListView) rootView.findViewById(R.id.lv_games);
		coverView = rootView.findViewById(R.id.v_cover);
	}

	GameListAdapter gameAdapter;

	/**
	 * Labels wider than 5 by textWidth are cut where the running width reaches 6, then "..." is
	 * appended; e.g. seven CJK characters measure 7, indexAtWidth returns 5, and five are kept.
	 * Null leaves the tab unchanged.
	 */
	void setGiftTabText(String text) {
		if (text != null) {
			if (textWidth(text) > 5) {
				String short2 = text.substring(0, indexAtWidth(text, 6));
				giftTab.setText(short2 + "...");
			} else {
				giftTab.setText(text);
			}
			updateGiftTabColor();
		}
	}

	/**
	 * Characters with codes 1 to 126 count half a unit, all others one, then the sum is rounded;
	 * e.g. "ab" plus two CJK characters gives 0.5+0.5+1+1 = 3.
	 */
	long textWidth(String text) {
		double size = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) > 0 && text.charAt(i) < 127) {
				size += 0.5;
			} else {
				size++;
			}
		}
		return Math.round(size);
	}

	/**
	 * Returns the index of the character whose width makes the running total exactly width, so
	 * substring(0, index) excludes it; if the total never equals width, returns the length.
	 */
	int indexAtWidth(String text, int width) {
		double size = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) > 0 && text.charAt(i) < 127) {
				size += 0.5;
			} else {
				size++;
			}
			if (size == width)
				return i;
		}
		return text.length();
	}

	/**
	 * "game" reads the per-app counter; any category other than hot, all or game yields -1.
	 */
	private int getRequestPage() {
		Logger.info(TAG, "getRequestPage");
		int page = -1;
		if ("hot".equals(category)) {
			page = hotPage;
		} else if ("all".equals(category)) {
			page = allPage;
		} else if ("game".equals(category)) {
			page = getRequestGamePage();
		}
		Logger.info(TAG, "getRequestPage: page == " + page);
		return page;
	}

	/**
	 * With no game selected the URL uses category and its page; with a game it always uses the all
	 * action filtered by appId, with that game's page. The handler records category and appId now,
	 * so a late reply for another view is dropped.
	 */
	final void requestData() {
		String url = null;
		if ("0".equals(appId)) {
			url = "http://m.store.example/mall/apps/product_action-"
					+ category + "_page-" + getRequestPage() + "_appId-"
					+ appId + ".html";
		} else {

			url = "http://m.store.example/mall/apps/product_action-all"
					+ "_page-" + getRequestPage() + "_appId-" + appId
					+ ".html";
		}
		Logger.info(TAG, "requestData url == " + url);
		HttpUtils.get(url, null, new RequestResponseHandler(this));
	}

	/**
	 * Entries that are not objects are skipped, so a page can be shorter than the array. Example:
	 * the first hot reply becomes hotPages[0] and hotPage goes from 1 to 2, so the next request
	 * asks for page 2.
	 */
	protected void addPageData(JSONArray data) {
		Logger.info(TAG, "getDatas: datas == " + data);
		ArrayList<MerchandiseInfo> page = new ArrayList<MerchandiseInfo>();
		for (int i = 0; i < data.length(); i++) {
			JSONObject jObject = data.optJSONObject(i);
			if (jObject != null) {
				MerchandiseInfo info = new MerchandiseInfo(jObject);
				page.add(info);
			}
		}
		Logger.info(TAG, "getDatas: infos.size() == " + page.size());
		// The page is filed under the current appId and category, which RequestResponseHandler has
		// checked are those it was requested for.
		if (!"0".equals(appId)) {
			ArrayList<ArrayList<MerchandiseInfo>> pages = gamePagesByApp
					.get(appId);
			if (pages == null) {
				pages = new ArrayList<ArrayList<MerchandiseInfo>>();
				pages.add(page);
			} else {
				pages.add(page);
			}
			gamePagesByApp.put(appId, pages);
			// Read before the map changes: a game's first stored page sets its next page to 2.
			gamePageByApp.put(appId, getRequestGamePage() + 1);
		} else if ("all".equals(category)) {
			allPages.add(page);
			allPage++;
		} else if ("hot".equals(category)) {
			hotPages.add(page);
			hotPage++;
		}
	}

	private int getRequestGamePage() {
		Logger.info(TAG, "getRequestGamePage");
		Integer p = gamePageByApp.get(appId);
		return p == null ? 1 : p.intValue();
	}

	private void requestGameList() {
		HttpUtils.get("http://m.store.example/mall/apps/app_action-all"
				+ "_page-1_rows-10000.html", null, new GameListResponseHandler(
				this));
	}

	/**
	 * Only games with non-empty exchangeInfo are kept; entries that are not objects are skipped.
	 */
	protected void addGames(JSONArray data) {
		for (int i = 0; i < data.length(); i++) {
			JSONObject jObject = data.optJSONObject(i);
			if (jObject != null) {
				GameInfo info = new GameInfo(jObject);
				if (!TextUtils.isEmpty(info.exchangeInfo)) {
					games.add(info);
				}
			}
		}
	}

	class GameListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return games.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			try {
				GameInfo data = games.get(position);
				if (view == null) {
					view = View.inflate(getActivity(),
							R.layout.game_list_item, null);
				}
				((TextView) view).setText(data.appName);
				// The selected game is matched by appName and gets the checked color; other rows
				// use the color resource.
				if (selectedGame != null && selectedGame.appName.equals(data.appName)) {
					((TextView) view).setTextColor(0xFFFEA700);
				} else {
					((TextView) view).setTextColor(parent.getContext()
							.getResources()
							.getColor(R.color.game_list_item_color_selector));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return view;
		}
	}
}
