package com.ralnevio.v4.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.privetix.android.R;
import com.privetix.android.base.TrackedFragment;
import com.privetix.android.entity.HeroInfo;
import com.privetix.android.entity.TabInfo;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.adapter.HeroAdapter;
import com.ralnevio.v4.data.VideoStore;
import com.ralnevio.v4.net.DataLoader;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.origamilabs.library.views.StaggeredGridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab type 7: the heroes of the tab's list ("data": name, picture, page of their videos), four to a
 * row; a tap opens the hero's videos. The list comes whole in one page: pull down reloads it, pull
 * up only says that there is no more. Loads go through handler message 2. mode: 3 = first load,
 * 1 = refresh, 4 = idle.
 */
public class FindTabFragment extends TrackedFragment implements View.OnClickListener {

	static final int MESSAGE_LOAD = 2;

	Context context;
	PullToRefreshStaggeredGridView footer;
	private RelativeLayout loadingLayout;
	private ImageView loadingImage;
	private RelativeLayout errorLayout;
	private Button retryButton;

	DataLoader loader;
	VideoStore<HeroInfo> heroes = new VideoStore<HeroInfo>();
	public int mode;
	/** Pages shown: 0 until a load came back. */
	public int page;
	Handler handler = new FindTabHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		TabInfo tabInfo = getArguments().getParcelable("tabInfo");
		pageName = tabInfo.name;
		String url = tabInfo.url.substring(0, tabInfo.url.lastIndexOf("appver"));
		url += "appver-a" + DeviceUtils.getAppVersion(getActivity()) + "_page-1.html";
		loader = new DataLoader(url);
		loader.setResponseListener(new FindLoadCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_base, container, false);
		footer = (PullToRefreshStaggeredGridView) rootView.findViewById(R.id.ptr_staggereGridView_base);
		StaggeredGridView gridView = footer.getRefreshableView();
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.network_loading);
		loadingImage = (ImageView) loadingLayout.findViewById(R.id.loading_image);
		errorLayout = (RelativeLayout) rootView.findViewById(R.id.network_load_error);
		retryButton = (Button) errorLayout.findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(this);
		// HeroAdapter sizes its cells for four columns split by the item margin.
		int margin = getResources().getDimensionPixelSize(R.dimen.gridview_item_margin);
		gridView.setColumnCount(4);
		gridView.setItemMargin(margin);
		gridView.setPadding(margin, 0, margin, 0);
		footer.setFilterTouchEvents(true);
		footer.setOnRefreshListener(new LoadMoreListener(this));

		gridView.setAdapter(new HeroAdapter(getActivity(), heroes, loader));
		if (page == 0) {
			mode = 3;
			showLoading(true);
			handler.sendEmptyMessage(MESSAGE_LOAD);
		}
		return rootView;
	}

	/**
	 * Only the first load (mode 3) switches between the loading view and the grid.
	 */
	void showLoading(boolean show) {
		if (mode == 3) {
			loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
			footer.setVisibility(show ? View.GONE : View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			CommonUtils.setAnimationEnabled(loadingImage, show);
		}
	}

	void showError() {
		loadingLayout.setVisibility(View.GONE);
		footer.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * A list with heroes replaces the shown one; an empty one shows the error view on a first load
	 * and keeps the shown heroes otherwise.
	 */
	void handleResponse(String content) {
		ArrayList<HeroInfo> list = new ArrayList<HeroInfo>();
		try {
			JSONArray data = new JSONObject(content).optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				list.add(new HeroInfo(data.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (list.size() > 0) {
			heroes.clear();
			heroes.addAll(list);
			page = 1;
			showLoading(false);
		} else if (mode == 3) {
			showError();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == retryButton) {
			mode = 3;
			showLoading(true);
			handler.sendEmptyMessage(MESSAGE_LOAD);
		}
	}
}
