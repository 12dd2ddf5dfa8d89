package com.ralnevio.v4.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.base.TrackedFragment;
import com.privetix.android.entity.GanhuoInfo;
import com.privetix.android.entity.TabInfo;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.adapter.GanhuoAdapter;
import com.ralnevio.v4.data.VideoStore;
import com.ralnevio.v4.net.DataLoader;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.origamilabs.library.views.StaggeredGridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab type 4: the articles of the tab's list ("data": title, picture, description, address of
 * its videos), one a row; a tap opens the article's videos. Pull down reloads the first page, pull
 * up appends the next one. state: 3 = first load with the full-screen loading and error views,
 * 1 = refresh, 0 = load more, 4 = idle.
 */
public class NewsTabFragment extends TrackedFragment implements View.OnClickListener {

	PullToRefreshStaggeredGridView refreshLayout;
	StaggeredGridView gridView;
	private RelativeLayout loadingLayout;
	private ImageView loadingImage;
	private RelativeLayout errorLayout;
	private Button retryButton;

	DataLoader loader;
	VideoStore<GanhuoInfo> newsList = new VideoStore<GanhuoInfo>();
	GanhuoAdapter adapter;
	public int state;
	private Parcelable scrollState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabInfo tabInfo = getArguments().getParcelable("tabInfo");
		pageName = tabInfo.name;
		// As for the other tabs, everything from the last "appver" on names this version and page 1.
		String url = tabInfo.url.substring(0, tabInfo.url.lastIndexOf("appver"));
		url += "appver-a" + DeviceUtils.getAppVersion(getActivity()) + "_page-1.html";
		loader = new DataLoader(url);
		loader.setResponseListener(new NewsLoadCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_base, container, false);
		refreshLayout = (PullToRefreshStaggeredGridView) rootView.findViewById(R.id.ptr_staggereGridView_base);
		gridView = refreshLayout.getRefreshableView();
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.network_loading);
		loadingImage = (ImageView) loadingLayout.findViewById(R.id.loading_image);
		errorLayout = (RelativeLayout) rootView.findViewById(R.id.network_load_error);
		retryButton = (Button) errorLayout.findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(this);
		int margin = getResources().getDimensionPixelSize(R.dimen.gridview_item_margin);
		gridView.setColumnCount(1);
		gridView.setItemMargin(margin);
		gridView.setPadding(margin, 0, margin, 0);
		refreshLayout.setFilterTouchEvents(true);
		refreshLayout.setOnRefreshListener(new NewsRefreshListener(this));

		adapter = new GanhuoAdapter(getActivity(), newsList, loader);
		adapter.setListener(new NewsScrollListener(this));
		gridView.setAdapter(adapter);
		if (newsList.size() == 0) {
			state = 3;
			showLoading(true);
			loader.load();
		}
		return rootView;
	}

	/**
	 * Only the first load (state 3) switches between the loading view and the list.
	 */
	void showLoading(boolean show) {
		if (state == 3) {
			loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
			refreshLayout.setVisibility(show ? View.GONE : View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			CommonUtils.setAnimationEnabled(loadingImage, show);
		}
	}

	void showError() {
		loadingLayout.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * A first load or a refresh replaces the list, a load more appends to it. A page without
	 * articles shows the error view on a first load, and a toast otherwise.
	 */
	void handleResponse(String content) {
		ArrayList<GanhuoInfo> news = new ArrayList<GanhuoInfo>();
		try {
			JSONArray data = new JSONObject(content).optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				news.add(new GanhuoInfo(data.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (news.size() > 0) {
			if (state != 0) {
				newsList.clear();
			}
			newsList.addAll(news);
			showLoading(false);
		} else if (state == 3) {
			showError();
		} else if (state == 0) {
			Toast.makeText(getActivity(), R.string.loading_no_more_data, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getActivity(), R.string.refresh_fail, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == retryButton) {
			state = 3;
			showLoading(true);
			loader.load();
		}
	}

	public void saveScrollState() {
		scrollState = gridView.onSaveInstanceState();
	}

	public void restoreScrollState() {
		gridView.onRestoreInstanceState(scrollState);
	}
}
