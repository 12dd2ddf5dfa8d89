package com.ralnevio.v4.fragment;

import android.os.Parcelable;

import com.privetix.android.entity.GanhuoInfo;
import com.ralnevio.v4.adapter.GanhuoAdapter;
import com.ralnevio.v4.data.VideoStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab type 4: the articles of the tab's list ("data": title, picture, description, address of
 * its videos), one a row; a tap opens the article's videos. Pull down reloads the first page, pull
 * up appends the next one.
 */
public class NewsTabFragment extends PagedTabFragment {

	VideoStore<GanhuoInfo> newsList = new VideoStore<GanhuoInfo>();
	GanhuoAdapter adapter;
	private Parcelable scrollState;

	@Override
	void bindGrid() {
		gridView.setColumnCount(1);
		adapter = new GanhuoAdapter(getActivity(), newsList, loader);
		adapter.setListener(new NewsScrollListener(this));
		gridView.setAdapter(adapter);
		if (newsList.size() == 0) {
			firstLoad();
		}
	}

	/**
	 * A first load or a refresh replaces the list, a load more appends to it. A page without
	 * articles shows the error view on a first load, and a toast otherwise.
	 */
	@Override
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
		} else {
			showEmptyPage();
		}
	}

	public void saveScrollState() {
		scrollState = gridView.onSaveInstanceState();
	}

	public void restoreScrollState() {
		gridView.onRestoreInstanceState(scrollState);
	}
}
