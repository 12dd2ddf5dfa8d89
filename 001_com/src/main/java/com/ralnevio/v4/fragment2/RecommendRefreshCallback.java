/*
 * Turns the response to MoneyRecommendFragment's pull-to-refresh request for page 1 into a message
 * for its handler. With status 1 and code 0, the data field is parsed by the fragment's parseGames
 * and posted with what equal to pageType, which loadPage sets to 0. The handler then replaces the
 * shown games and sets pageIndex back to 2.
 */
package com.ralnevio.v4.fragment2;

import android.os.Message;
import android.text.TextUtils;

import com.privetix.android.lib.mvp.entity.MoneyPageGameInfo;
import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

class RecommendRefreshCallback implements HttpGetUtil.HttpCallback{
	
	final MoneyRecommendFragment owner;
	final int pageType;
	
	RecommendRefreshCallback(MoneyRecommendFragment owner, int pageType) {
		this.owner = owner;
		this.pageType = pageType;
	}
	
	@Override
	public void onResponse(int status, String content) {
		switch(status) {
		case 1: // request succeeded
			if(!TextUtils.isEmpty(content)) {
				try {
					// Errors from this parse, from getString or from parseGames are all caught
					// below and reported as a refresh failure.
					JSONObject jobj = new JSONObject(content);
					String code = jobj.getString("code");
					Logger.info(owner.tag, "code:" + code);
					switch(Integer.parseInt(code)) {
						case 0:
							Logger.info(owner.tag, "success!");
							String data = jobj.getString("data");
							if(!TextUtils.isEmpty(data)) {
								ArrayList<MoneyPageGameInfo> top5 = owner.parseGames(data);
								Message msg = owner.handler.obtainMessage();
								msg.what = pageType;
								msg.obj = top5;
								owner.handler.sendMessage(msg);
							} else {
								// An empty data field posts an empty list, so the handler ends the
								// refresh but keeps the current games.
								Message msg = owner.handler.obtainMessage();
								msg.what = pageType;
								msg.obj = new ArrayList<MoneyPageGameInfo>();
								owner.handler.sendMessage(msg);
							}
							break;
							
						default:
							// Any non-zero code, a parse error and a failed request all send -2 (refresh failed)
							// with no list attached.
							owner.handler.sendEmptyMessage(-2);
							break;
					}
					
				} catch(Exception e) {
					owner.handler.sendEmptyMessage(-2);
					e.printStackTrace();
				}
			}
			break;
			
		case -1: // request failed
			owner.handler.sendEmptyMessage(-2);
			break;
		}
	}
}
