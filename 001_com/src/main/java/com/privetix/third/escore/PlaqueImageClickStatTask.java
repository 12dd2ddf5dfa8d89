/*
 * Background task that logs a click on the plaque image as action type 4. It sends the ad id, page
 * type and bannerTag, and the id again as a string.
 */
package com.privetix.third.escore;

import android.content.Context;

/**
 * 
 * Description: 插屏广告点击量统计
 */
class PlaqueImageClickStatTask implements Runnable {
	private final PlaqueImageClickListener outer;
	private final Context context;
	private final AdTask wallInfo;

	PlaqueImageClickStatTask(PlaqueImageClickListener outer,
			Context context, AdTask wallInfo) {
		this.outer = outer;
		this.context = context;
		this.wallInfo = wallInfo;
	}

	@Override
	public void run() {
		ScoreServerApi.logAction(context, 4, wallInfo.id,
				wallInfo.page_type, wallInfo.bannerTag, "" + wallInfo.id);// type 4:广告点击
	}
}
