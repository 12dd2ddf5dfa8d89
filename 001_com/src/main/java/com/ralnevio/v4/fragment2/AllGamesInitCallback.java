/*
 * Handles the reply to AllGamesFragment's page-1 request and decides which view the fragment
 * shows. The reply is a JSON object whose code field selects success or failure. On success, its
 * data field holds the game array that parseGames reads.
 */
package com.ralnevio.v4.fragment2;

import android.text.TextUtils;

import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.common.ToastView;

import java.net.URLDecoder;

import org.json.JSONObject;

class AllGamesInitCallback implements HttpGetUtil.HttpCallback {
	private final AllGamesFragment fragment;

	AllGamesInitCallback(AllGamesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int status, String content) {
		Logger.info(fragment.tag, "status == " + status);
		// Only status 1 reads the body, and it does nothing when the body is empty. Status -1
		// shows the error panel, and any other status changes nothing.
		switch (status) {
		case 1:
			if (!TextUtils.isEmpty(content)) {
				try {
					JSONObject mainJson = new JSONObject(content);

					String code = mainJson
							.getString("code");
					Logger.info(fragment.tag, "code:" + code);
					// A code that is not an integer makes parseInt throw, and the catch below
					// turns that into the error panel; codes other than 0 and -1 change no view.
					switch (Integer.parseInt(code)) {
					case 0:
						Logger.info(fragment.tag, "success!");
						String data = mainJson
								.getString("data");
						if (!TextUtils.isEmpty(data)) {
							Logger.info(fragment.tag, "data:" + data);

							// Replaces games with the parsed list, the list the adapter is built
							// on. A non-empty page also gives its item count to the list view as
							// the page size; for example, 20 games gives a page size of 20.
							fragment.games = fragment.parseGames(data);
							if (fragment.games.size() > 0) {
								fragment.listView.setPageSize(fragment.games
										.size());
								fragment.initAdapter3();

								fragment.showContent(true);
							} else {
								// 加载数据状态显示
								fragment.showNoData(true);
							}
						}
						break;
					case -1:
						Logger.info(fragment.tag, "content:" + content);
						// Code -1 parses the body again to read msg, URL-decodes it, and shows it
						// as a toast before showing the error panel.
						JSONObject obj = new JSONObject(content);
						String msg = URLDecoder.decode(obj
								.getString("msg"));
						ToastView.showToast(fragment.getActivity(), msg);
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
