/*
 * Handles MoneyRecommendFragment's first request for page 1, and changes the fragment's views
 * directly instead of going through its handler. On code 0 with non-empty data, it stores the raw
 * text in AppConfig.recommendGamesData, parses it into the fragment's games, sets up the list and
 * adapter and shows the content. Any other code, a parse error or status -1 shows the error view.
 */
package com.ralnevio.v4.fragment2;

import android.text.TextUtils;

import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;

import org.json.JSONObject;

class RecommendStatusCallback implements HttpGetUtil.HttpCallback{

	final MoneyRecommendFragment owner;
	
	RecommendStatusCallback(MoneyRecommendFragment owner) {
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
							AppConfig.recommendGamesData = data;
							Logger.info(owner.tag, "data:" + AppConfig.recommendGamesData);
							owner.games = owner.parseGames(data);
							// With one game or none, the list's loading ends at once; with 12
							// games, the page size is set to 12 instead.
							if(owner.games.size() <= 1) {
								owner.listView.loadComplete();
							} else {
								owner.listView.setPageSize(owner.games.size());
							}
							owner.initAdapter();
							owner.setContentVisible(true);
						}
						break;
						
					default:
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
