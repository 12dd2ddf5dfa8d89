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
import com.privetix.android.entity.CFInfo;
import com.privetix.android.entity.TabInfo;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.adapter.StaggeredVideoAdapter;
import com.ralnevio.v4.net.DataLoader;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.origamilabs.library.views.StaggeredGridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab type 5: the players' videos of the tab's list in two columns, each card with its player and
 * popularity; a tap plays the video, the player's row opens the player's page. Pull down reloads
 * the first page, pull up appends the next one. state: 3 = first load, 1 = refresh, 0 = load more,
 * 4 = idle.
 */
public class ShowTabFragment extends TrackedFragment implements View.OnClickListener {

	PullToRefreshStaggeredGridView refreshLayout;
	StaggeredGridView gridView;
	private RelativeLayout loadingLayout;
	private ImageView loadingImage;
	private RelativeLayout errorLayout;
	private Button retryButton;

	DataLoader loader;
	StaggeredVideoAdapter adapter;
	public int state;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabInfo tabInfo = getArguments().getParcelable("tabInfo");
		pageName = tabInfo.name;
		String url = tabInfo.url.substring(0, tabInfo.url.lastIndexOf("appver"));
		url += "appver-a" + DeviceUtils.getAppVersion(getActivity()) + "_page-1.html";
		loader = new DataLoader(url);
		loader.setResponseListener(new ShowLoadCallback(this));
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
		refreshLayout.setOnRefreshListener(new ShowRefreshListener(this));

		if (adapter == null) {
			adapter = new StaggeredVideoAdapter(getActivity(), new ArrayList<CFInfo>());
			state = 3;
			showLoading(true);
			loader.load();
		}
		gridView.setAdapter(adapter);
		return rootView;
	}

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
	 * Reads the page's "video" rows. A first load or a refresh replaces the cards, a load more
	 * appends them where the grid stands.
	 */
	void handleResponse(String content) {
		ArrayList<CFInfo> shows = new ArrayList<CFInfo>();
		try {
			JSONArray videos = new JSONObject(content).optJSONArray("video");
			for (int i = 0; videos != null && i < videos.length(); i++) {
				shows.add(parseShow(videos.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (shows.size() > 0) {
			Parcelable scrollState = gridView.onSaveInstanceState();
			if (state != 0) {
				adapter.clearItems();
			}
			adapter.addItems(shows);
			adapter.notifyDataSetChanged();
			if (state == 0) {
				gridView.onRestoreInstanceState(scrollState);
			}
			showLoading(false);
		} else if (state == 3) {
			showError();
		} else if (state == 0) {
			Toast.makeText(getActivity(), R.string.loading_no_more_data, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getActivity(), R.string.refresh_fail, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A video row as the tab lists use it; the picture is "pic" or else "big", the popularity the
	 * player's "fansCount", and a missing count is 0.
	 */
	private CFInfo parseShow(JSONObject obj) {
		CFInfo show = new CFInfo();
		show.title = obj.optString("title");
		show.pic = obj.optString("pic");
		if ("".equals(show.pic)) {
			show.pic = obj.optString("big");
		}
		show.nickname = obj.optString("nickname");
		show.author = show.nickname;
		show.userPic = obj.optString("userPic");
		show.bid = obj.optString("bid");
		show.click = obj.optString("click", "0");
		show.game = obj.optString("game");
		show.hot = obj.optString("fansCount", "0");
		show.flv = obj.optString("flv");
		show.quality = obj.optString("quality");
		show.infoFile = obj.optString("infoFile");
		show.videoIntroduction = obj.optString("videoIntroduction");
		return show;
	}

	@Override
	public void onClick(View v) {
		if (v == retryButton) {
			state = 3;
			showLoading(true);
			loader.load();
		}
	}
}
