/*
 * Turns the response to MoneyRecommendFragment's load-more request into a message for its handler.
 * With status 1 and code 0, the data field is parsed by the fragment's parseGames and posted with
 * what equal to pageType, which loadPage sets to 1. A non-zero code, a format error or status -1
 * posts an empty message with what -1.
 */
package com.ralnevio.v4.fragment2;

import android.os.Message;
import android.text.TextUtils;

import com.privetix.android.lib.mvp.entity.MoneyPageGameInfo;
import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

class RecommendLoadCallback implements HttpGetUtil.HttpCallback{
	
	final MoneyRecommendFragment owner;
	final int pageType;
	
	RecommendLoadCallback(MoneyRecommendFragment owner, int pageType) {
		this.owner = owner;
		this.pageType = pageType;
	}
	
	@Override
	public void onResponse(int status, String content) {
		switch(status) {
		case 1: // request succeeded
			if(!TextUtils.isEmpty(content)) {
				try {
					JSONObject jobj = new JSONObject(content);
					String code = jobj.getString("code");
					Logger.info(owner.tag, "code:" + code);
					// A missing code field, or one that is not an integer, throws and is caught
					// below as a load failure.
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
								// An empty data field still counts as a result: an empty list is
								// posted, so the handler ends loading without advancing pageIndex.
								Message msg = owner.handler.obtainMessage();
								msg.what = pageType;
								msg.obj = new ArrayList<MoneyPageGameInfo>();
								owner.handler.sendMessage(msg);
							}
							break;
							
						default:
							owner.handler.sendEmptyMessage(-1);
							break;
					}
					
				} catch(Exception e) {
					owner.handler.sendEmptyMessage(-1);
					e.printStackTrace();
				}
			}
			break;
			
		case -1: // request failed
			owner.handler.sendEmptyMessage(-1);
			break;
		}
	}
}
