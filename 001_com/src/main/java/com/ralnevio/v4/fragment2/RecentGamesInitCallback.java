/*
 * Handles the reply to RecentGamesFragment's page-1 request and chooses the view to show. A JSON
 * code of 0 leads to parsing the data array into games, and failures show the error panel.
 */
package com.ralnevio.v4.fragment2;

import android.text.TextUtils;

import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;

import org.json.JSONObject;

class RecentGamesInitCallback implements HttpGetUtil.HttpCallback {
	private final RecentGamesFragment fragment;

	RecentGamesInitCallback(RecentGamesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int status, String content) {
		Logger.info(fragment.tag, "status == " + status);
		// Only status 1 reads the body, and an empty body changes nothing. Status -1 shows the
		// error panel, and other statuses do nothing.
		switch (status) {
		case 1:
			if (!TextUtils.isEmpty(content)) {
				try {
					JSONObject mainJson = new JSONObject(content);

					String code = mainJson
							.getString("code");
					Logger.info(fragment.tag, "code:" + code);
					// A non-numeric code throws in parseInt and ends in the catch's error panel;
					// codes other than 0 and -1 change no view.
					switch (Integer.parseInt(code)) {
					case 0:
						Logger.info(fragment.tag, "success!");

						String data = mainJson
								.getString("data");
						if (!TextUtils.isEmpty(data)) {
							Logger.info(fragment.tag, "data:" + data);
							// games becomes the parsed list that the adapter is built on. A
							// non-empty page sets the page size to its count, for example 15 games
							// gives 15; an empty array shows the empty view instead.
							fragment.games = fragment.parseGames(data);
							if (fragment.games.size() > 0) {
								fragment.listView.setPageSize(fragment.games.size());
								fragment.initAdapter4();

								fragment.showContent(true);
							} else {
								// 加载数据状态显示
								fragment.showNoData(true);
							}
						}
						break;

					case -1:
						// 加载数据状态显示
						fragment.showError(true);
						break;
					}

				} catch (Exception e) {
					// 加载数据状态显示
					fragment.showError(true);

					e.printStackTrace();
				}
			}
			break;

		case -1:
			// 加载数据状态显示
			fragment.showError(true);
			break;

		default:
			break;
		}
	}

}
