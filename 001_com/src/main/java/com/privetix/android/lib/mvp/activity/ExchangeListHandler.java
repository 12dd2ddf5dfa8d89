/*
 * Applies pages posted by the exchange callbacks to MyExchangeActivity's list, keyed by msg.what:
 * 0 refreshes, 1 loads more, and -1 and -2 are failures.
 */
package com.privetix.android.lib.mvp.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class ExchangeListHandler extends Handler {

	ExchangeListHandler(MyExchangeActivity activity) {
		super();
		this.activity = activity;
	}

	final MyExchangeActivity activity;

	@Override
	public void handleMessage(Message msg) {
		List list = (List) msg.obj;
		switch (msg.what) {
		case 0: //  下拉刷新，加载第一页数据
			activity.listView.refreshComplete();
			if(list != null && list.size() > 0) {
				activity.items.clear();
				activity.items.addAll(list);
				// A refresh resets page to 2, and each non-empty load-more adds one, e.g. 2
				// becomes 3.
				activity.page = 2;
			}
			break;
		case 1: //上拉刷新，加载更多
			activity.listView.loadComplete();
			if(list != null && list.size() > 0) {
				activity.items.addAll(list);
				activity.page++;
			}
			break;
		case -1: // 加载更多接口数据请求失败
			activity.listView.loadComplete();
			break;
		case -2: // 下拉刷新接口数据请求失败
			activity.listView.refreshComplete();
			break;
		default:
			break;
		}
		// Failure messages carry no list, so only successes update the result size and notify the
		// adapter; an empty list still reports size 0.
		if(list != null) {
			activity.listView.setResultSize(list.size());
			activity.adapter.notifyDataSetChanged();
		}
	}
}
