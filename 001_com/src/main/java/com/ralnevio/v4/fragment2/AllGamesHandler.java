/*
 * Applies results from the all-games refresh and load callbacks to MoneyAllGamesFragment's list,
 * adapter and page counter. Codes 0 and 1 carry a parsed list in obj, while -2 and -1 carry none,
 * so only successes reach the adapter update at the end.
 */
package com.ralnevio.v4.fragment2;

import android.os.Handler;
import android.os.Message;

import com.privetix.android.lib.mvp.entity.MoneyPageIconGameInfo;

import java.util.List;

class AllGamesHandler extends Handler{

	final MoneyAllGamesFragment owner;
	
	AllGamesHandler(MoneyAllGamesFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		@SuppressWarnings("unchecked")
		List<MoneyPageIconGameInfo> top5 = (List<MoneyPageIconGameInfo>) msg.obj;
		switch(msg.what) {
		case 0: // first page reloaded
			owner.listView.refreshComplete();
			// An empty or missing list keeps the current games and pageIndex.
			if(top5 != null && top5.size() > 0) {
				owner.games.clear();
				owner.games.addAll(top5);
				owner.pageIndex = 2;
			}
			break;
		case 1: // next page loaded
			owner.listView.loadComplete();
			if(top5 != null && top5.size() > 0) {
				owner.games.addAll(top5);
				// For example, after page 2 loads with entries, pageIndex becomes 3 for the next
				// request.
				owner.pageIndex++;
			}
			break;
		case -2: // refresh failed
			owner.listView.refreshComplete();
			break;
		case -1: // load failed
			owner.listView.loadComplete();
			break;
		}
		
		if(top5 != null) {
			owner.listView.setResultSize(top5.size());
			owner.adapter.notifyDataSetChanged();
		}
	}
}
