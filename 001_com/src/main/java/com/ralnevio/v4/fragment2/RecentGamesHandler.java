/*
 * Applies page results posted to RecentGamesFragment. Code 0 replaces games and resets pageIndex
 * to 2, code 1 appends and raises pageIndex, and codes -2 and -1 just end the refresh or load.
 */
package com.ralnevio.v4.fragment2;

import android.os.Handler;
import android.os.Message;

import com.privetix.android.lib.mvp.entity.MoneyPageIconGameInfo;

import java.util.List;

class RecentGamesHandler extends Handler {
	final RecentGamesFragment fragment;

	RecentGamesHandler(RecentGamesFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		@SuppressWarnings("unchecked")
		List<MoneyPageIconGameInfo> resultList = (List<MoneyPageIconGameInfo>) msg.obj;
		switch (msg.what) {
		case 0:
			fragment.listView.refreshComplete();
			if (resultList != null && resultList.size() > 0) {
				fragment.games.clear();
				fragment.games.addAll(resultList);
				fragment.pageIndex = 2;
			}
			break;

		case 1:
			fragment.listView.loadComplete();
			if (resultList != null && resultList.size() > 0) {
				fragment.games.addAll(resultList);
				fragment.pageIndex++;
			}
			break;

		case -2:
			fragment.listView.refreshComplete();
			break;

		case -1:
			fragment.listView.loadComplete();
			break;
		}

		// Failure messages carry no obj, so only data messages update the result size and the
		// adapter. An empty list still reports a size of 0 and leaves games and pageIndex
		// unchanged.
		if (resultList != null) {
			fragment.listView.setResultSize(resultList.size());
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
