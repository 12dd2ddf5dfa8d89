package com.ralnevio.v4.fragment;

import android.os.Parcelable;

import com.privetix.android.entity.CFInfo;
import com.ralnevio.v4.adapter.StaggeredVideoAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab type 5: the players' videos of the tab's list in two columns, each card with its player and
 * popularity; a tap plays the video, the player's row opens the player's page. Pull down reloads
 * the first page, pull up appends the next one.
 */
public class ShowTabFragment extends PagedTabFragment {

	StaggeredVideoAdapter adapter;

	@Override
	void bindGrid() {
		if (adapter == null) {
			adapter = new StaggeredVideoAdapter(getActivity(), new ArrayList<CFInfo>());
			firstLoad();
		}
		gridView.setAdapter(adapter);
	}

	/**
	 * Reads the page's "video" rows. A first load or a refresh replaces the cards, a load more
	 * appends them where the grid stands.
	 */
	@Override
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
		} else {
			showEmptyPage();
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
}
