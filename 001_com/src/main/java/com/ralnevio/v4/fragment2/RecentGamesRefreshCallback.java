package com.ralnevio.v4.fragment2;

import android.os.Message;
import android.text.TextUtils;

import com.privetix.android.lib.mvp.entity.MoneyPageIconGameInfo;
import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Turns the reply to a pull-down refresh into a message for RecentGamesFragment's handler. Success
 * posts the parsed page-1 list, or an empty list when data is empty, under the request type. Any
 * failure posts the empty message -2 so the handler ends the refresh.
 */
class RecentGamesRefreshCallback implements HttpGetUtil.HttpCallback {
	private final RecentGamesFragment fragment;
	private final int requestType;

	RecentGamesRefreshCallback(RecentGamesFragment fragment, int requestType) {
		this.fragment = fragment;
		this.requestType = requestType;
	}

	@Override
	public void onResponse(int status, String content) {
		// Only status 1 with a body and status -1 post a message; other cases leave the refresh
		// unfinished by this callback.
		switch (status) {
		case 1:
			if (!TextUtils.isEmpty(content)) {
				try {
					JSONObject mainJson = new JSONObject(content);

					String code = mainJson
							.getString("code");
					Logger.info(fragment.tag, "code:" + code);
					switch (Integer.parseInt(code)) {
					case 0:
						Logger.info(fragment.tag, "success!");

						String data = mainJson
								.getString("data");
						if (!TextUtils.isEmpty(data)) {
							ArrayList<MoneyPageIconGameInfo> g = fragment.parseGames(data);
							Message msg = fragment.handler.obtainMessage();
							// requestType is 0 from loadPage, so a non-empty list replaces games
							// and resets pageIndex to 2.
							msg.what = this.requestType;
							msg.obj = g;
							fragment.handler.sendMessage(msg);
						} else {
							Message msg = fragment.handler.obtainMessage();
							msg.what = this.requestType;
							// An empty result is still posted so the refresh ends; with no items,
							// the old games stay.
							msg.obj = new ArrayList<MoneyPageIconGameInfo>();
							fragment.handler.sendMessage(msg);
						}

						break;

					default:
						// Failures use -2 rather than -1, so the handler ends the pull-down and
						// not the pull-up.
						fragment.handler.sendEmptyMessage(-2);
						break;
					}

				} catch (Exception e) {
					fragment.handler.sendEmptyMessage(-2);
					e.printStackTrace();
				}
			}
			break;

		case -1:
			fragment.handler.sendEmptyMessage(-2);
			break;

		default:
			break;
		}
	}
}
