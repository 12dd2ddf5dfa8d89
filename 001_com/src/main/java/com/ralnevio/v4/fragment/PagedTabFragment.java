package com.ralnevio.v4.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.base.TrackedFragment;
import com.privetix.android.entity.TabInfo;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.net.DataLoader;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.origamilabs.library.views.StaggeredGridView;

/**
 * A tab that lists its URL's pages in a staggered grid: the full-screen loading and error views
 * on the first load, pull down to reload the first page, pull up to append the next one. state:
 * 3 = first load, 1 = refresh, 0 = load more, 4 = idle.
 */
abstract class PagedTabFragment extends TrackedFragment implements View.OnClickListener {

	PullToRefreshStaggeredGridView refreshLayout;
	StaggeredGridView gridView;
	private RelativeLayout loadingLayout;
	private ImageView loadingImage;
	private RelativeLayout errorLayout;
	private Button retryButton;

	DataLoader loader;
	public int state;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabInfo tabInfo = getArguments().getParcelable("tabInfo");
		pageName = tabInfo.name;
		// As for the other tabs, everything from the last "appver" on names this version and page 1.
		String url = tabInfo.url.substring(0, tabInfo.url.lastIndexOf("appver"));
		url += "appver-a" + DeviceUtils.getAppVersion(getActivity()) + "_page-1.html";
		loader = new DataLoader(url);
		loader.setResponseListener(new PagedTabLoadCallback(this));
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
		gridView.setItemMargin(margin);
		gridView.setPadding(margin, 0, margin, 0);
		refreshLayout.setFilterTouchEvents(true);
		refreshLayout.setOnRefreshListener(new PagedTabRefreshListener(this));
		bindGrid();
		return rootView;
	}

	/** Sets the grid's adapter, and starts the first load when nothing is listed yet. */
	abstract void bindGrid();

	/** Shows a page's reply in the grid. */
	abstract void handleResponse(String content);

	final void firstLoad() {
		state = 3;
		showLoading(true);
		loader.load();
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

	/** A page with nothing in it: the error view on a first load, a toast otherwise. */
	final void showEmptyPage() {
		if (state == 3) {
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
			firstLoad();
		}
	}
}
