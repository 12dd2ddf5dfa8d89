/*
 * Shows the signed-in user's exchange order list in a pull-to-refresh, load-more list. onCreate
 * builds the views and action bar and requests page 1. Callback objects receive the responses:
 * they use parseData to turn the JSON array into items and bindAdapter to attach them, and they
 * switch among the loading, error, no-data and content views through the visibility methods.
 * Refresh requests page 1 again, and load-more requests the page held in the page field. Every
 * request URL reads the bid of AppConfig.userInfo, so that object must be set before this screen
 * opens.
 */
package com.privetix.android.lib.mvp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.entity.ExchangeItemInfo;
import com.privetix.android.lib.mvp.views.AutoListView;
import com.ralnevio.v4.adapter2.ExchangeAdapter;
import com.ralnevio.v4.base.MvpBaseSherlockActivity;
import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyExchangeActivity extends MvpBaseSherlockActivity implements
		View.OnClickListener, AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

	protected static final String TAG = "MyExchangeActivity";
	AutoListView listView;
	ArrayList<ExchangeItemInfo> items;
	ExchangeAdapter adapter;
	/**
	 * Page number sent by load-more. It starts at 2 because the initial load and refresh always
	 * fetch page 1, and nothing in this class advances it.
	 */
	protected int page = 2;
	private RelativeLayout contentLayout;
	private View loadingLayout;
	private View noDataLayout;
	private RelativeLayout loadingInfoLayout;
	private RelativeLayout loadingErrorLayout;
	private Button reloadButton;
	private TextView noRecordText;
	private TextView goLookText;
	Handler handler = new ExchangeListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_exchange);
		initViews();
		initActionBar();
		loadData();
	}

	private void loadData() {
		String url = "http://m.gamehub.example/apps/user.php?action=orderList&bid="
				+ AppConfig.userInfo.bid + "&page=1";
		Logger.info("MyExchangeActivity", "url:" + url);
		HttpGetUtil.getInstance().getWithCallback(url,
				new ExchangeListCallback(this));
	}

	

	/**
	 * Replaces the adapter with one built over the current items field, so items must be assigned
	 * before this is called.
	 */
	final void bindAdapter() {
		adapter = new ExchangeAdapter(this, items);

		listView.setAdapter(adapter);

	}

	/**
	 * Each array element is read as a string, parsed again as an object and wrapped in an
	 * ExchangeItemInfo. An empty array yields an empty list, and malformed JSON throws
	 * JSONException to the caller.
	 */
	ArrayList<ExchangeItemInfo> parseData(String data)
			throws JSONException {
		Logger.info(TAG, "getData()");

		ArrayList<ExchangeItemInfo> items = new ArrayList<ExchangeItemInfo>();
		JSONArray array = new JSONArray(data);
		Logger.info(TAG, "ARRAY_LENGHT:" + array.length());
		for (int i = 0; i < array.length(); i++) {
			String orderString = array.getString(i);
			JSONObject object = new JSONObject(orderString);
			items.add(new ExchangeItemInfo(object));
		}
		return items;

	}

	

	/**
	 * Showing the no-data view also hides the content, error and loading-info views; hiding it
	 * touches only the no-data view.
	 */
	final void setNoDataVisible(boolean visible) {
		if (visible) {
			contentLayout.setVisibility(View.GONE);
			loadingErrorLayout.setVisibility(View.GONE);
			loadingInfoLayout.setVisibility(View.GONE);

			noDataLayout.setVisibility(View.VISIBLE);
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
	 * Always hides the content and shows the loading container first, then picks the error panel
	 * or the loading-info panel inside it.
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
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		contentLayout = (RelativeLayout) findViewById(R.id.rl_all_games_content);
		loadingLayout = findViewById(R.id.loading_layout);
		noDataLayout = findViewById(R.id.no_data_layout);
		loadingInfoLayout = (RelativeLayout) findViewById(R.id.rl_data_loading_info);
		loadingErrorLayout = (RelativeLayout) findViewById(R.id.rl_data_loading_error);
		reloadButton = (Button) findViewById(R.id.btn_data_reload);
		noRecordText = (TextView) findViewById(R.id.tv_no_record1);
		goLookText = (TextView) findViewById(R.id.tv_go_and_have_a_look);
		noRecordText.setText(getString(R.string.no_exchange_record));
		goLookText.setText(getString(R.string.go_and_have_an_exchange));
		reloadButton.setOnClickListener(this);
		goLookText.setOnClickListener(this);
	}

	private void initActionBar() {
		actionBarView.setRuleVisibility(true);
		actionBarView.setTitle(getResources().getString(R.string.my_exchange));
		actionBarView.setRuleText(getResources().getString(
				R.string.contact_us));
		actionBarView.setOnRuleClickListener(new ExchangeRuleClickListener(
				this));
		actionBarView
				.setOnActionBarDoubleClickListener(new ExchangeDoubleClickListener(
						this));
	}

	

	/**
	 * The go-look link returns result code 100 to the caller and closes the screen. The reload
	 * button resets to the loading state and repeats the initial request.
	 */
	@Override
	public void onClick(View button) {
		switch (button.getId()) {
		case R.id.tv_go_and_have_a_look:
			setResult(100);
			finish();
			break;
		case R.id.btn_data_reload:
			setContentVisible(false);
			showLoadError(false);
			loadData();
			break;

		default:
			break;
		}

	}

	@Override
	public void onRefresh2() {
		Logger.info(TAG, "onRefresh()");
		loadPage(0);
	}

	@Override
	public void onLoad2() {
		Logger.info(TAG, "onLoad()");
		loadPage(1);
	}

	/**
	 * A what of 0 refreshes page 1, and a what of 1 loads the page held in the page field. Each
	 * case builds its own callback, passing it the same what value, and any other value does
	 * nothing.
	 */
	private void loadPage(int what) {

		String url;
		switch (what) {
		case 0:

			url = "http://m.gamehub.example/apps/user.php?action=orderList&bid=" + AppConfig.userInfo.bid
					+ "&page=1";
			HttpGetUtil.getInstance().getWithCallback(url,
					new ExchangePageCallback(this, what));

			break;
		case 1:

			url = "http://m.gamehub.example/apps/user.php?action=orderList&bid=" + AppConfig.userInfo.bid
					+ "&page=" + page;
			Logger.info(TAG, "LOAD_MORE_URL:" + url);
			HttpGetUtil.getInstance().getWithCallback(url,
					new ExchangeRefreshCallback(this, what));
			break;
		default:
			break;
		}

	}

}
