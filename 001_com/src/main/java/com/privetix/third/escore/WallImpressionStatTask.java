/*
 * Background task that logs one promotion wall ad impression as action type 6, using the ad's id,
 * page type, bannerTag and the id as a string.
 */
package com.privetix.third.escore;

import android.content.Context;

class WallImpressionStatTask implements Runnable{
	
	private final Context context;
	private final AdTask wallInfo;
	
	WallImpressionStatTask(Context context,AdTask wallInfo){
		this.context = context;
		this.wallInfo =wallInfo;
	}
	
	@Override
	public void run() {
		ScoreServerApi.logAction(context, 6,wallInfo.id,wallInfo.page_type,wallInfo.bannerTag,""+wallInfo.id);//type 6:广告展现
	}	

}
