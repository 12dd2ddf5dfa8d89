/*
 * Handles the first request MoneyAllGamesFragment makes for its list, and changes the fragment's
 * views directly instead of posting to its handler. On code 0 with a non-empty data field, it
 * stores the raw text in AppConfig.allGamesData so that initData3 can reuse it. It then builds the
 * games list and adapter and shows the content.
 */
package com.ralnevio.v4.fragment2;

import android.text.TextUtils;

import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;

import org.json.JSONObject;

class AllGamesStatusCallback implements HttpGetUtil.HttpCallback{

	final MoneyAllGamesFragment owner;
	
	AllGamesStatusCallback(MoneyAllGamesFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResponse(int status, String content) {
		Logger.info(owner.tag, "status == " + status);
		switch(status) {
		case 1: // request succeeded
			if(!TextUtils.isEmpty(content)) {
				try {
					JSONObject jobj = new JSONObject(content);
					String code = jobj.getString("code");
					Logger.info(owner.tag, "code:" + code);
					switch(Integer.parseInt(code)) {
					
					case 0:
						Logger.info(owner.tag, "success!");
						String data = jobj.getString("data");
						if(!TextUtils.isEmpty(data)) {
							AppConfig.allGamesData = data;
							Logger.info(owner.tag, "data:" + AppConfig.allGamesData);
							owner.games = owner.parseGames(data);
							owner.listView.setPageSize(owner.games.size());
							owner.initAdapter2();
							owner.setContentVisible(true);
						}
						break;
					// Only codes 0 and -1 have a case, so any other code changes no view and the
					// loading view stays up.
					case -1:
						owner.setErrorVisible(true);
						break;
					}
					
				} catch (Exception e) {
					owner.setErrorVisible(true);
					e.printStackTrace();
				}
				
			}
			break;
			
		case -1: // request failed
			owner.setErrorVisible(true);
			break;
		}
		
	}

}
