/*
 * Background task that logs a click on a promotion wall ad as action type 4. It sends the ad id,
 * page type and bannerTag, with the id again as a string.
 */
package com.privetix.third.escore;

import android.content.Context;

/**
 * 
 * Description: 推广墙广告点击量统计线程
 */
class WallClickStatTask implements Runnable{
	private final WallAdClickListener outer;
	private final Context context;
	private final AdTask wallInfo;
	
	WallClickStatTask(WallAdClickListener outer,Context context,AdTask wallInfo){
		this.outer = outer;
		this.context = context;
		this.wallInfo = wallInfo;
	}
	
	@Override
	public void run() {
		ScoreServerApi.logAction(context, 4,wallInfo.id,wallInfo.page_type,wallInfo.bannerTag,""+wallInfo.id);//type 4:广告点击
	}
}
