/*
 * Logs one plaque impression as action type 6. It reads PlaqueAd.wallInfo only when it runs, so a
 * preload that replaces that field first changes which ad is logged.
 */
package com.privetix.third.escore;

import android.content.Context;

class PlaqueImpressionStatTask implements Runnable{

	private final Context context;
	
	PlaqueImpressionStatTask(Context context){
		this.context = context;
	}
	
	@Override
	public void run() {
		ScoreServerApi.logAction(context, 6,PlaqueAd.wallInfo.id,PlaqueAd.wallInfo.page_type,PlaqueAd.wallInfo.bannerTag,""+PlaqueAd.wallInfo.id);//type 6:广告展现
	}

}
