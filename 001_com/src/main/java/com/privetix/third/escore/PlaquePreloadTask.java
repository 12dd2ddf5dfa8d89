/*
 * Plaque preload that runs on its own thread, started by PlaqueAd.preloadingPlaque. It asks for
 * page type 5, keeps only the first ad and fills the shared PlaqueAd fields. preloadingStatus is
 * set last, so getPlaque sees status 1 only when wallInfo, isInstalled and gifInStream are all in
 * place.
 */
package com.privetix.third.escore;

import android.content.Context;

import java.util.List;

/**
 * 
 * Description: 插屏预加载任务
 */
class PlaquePreloadTask implements Runnable{
	private final int type;
	private final Context context;
	private final Notifier notifier;
	
	PlaquePreloadTask(int type,Context context,Notifier notifier){
		this.type = type;
		this.context = context;
		this.notifier = notifier;
	}
	
	@Override
	public void run() {
		PlaqueAd.preloadingStatus = 0;
		int adType = PlaqueAd.getPlaueFlag(type);
    	// Page -1 and page type 5 ask for the plaque list; page type 5 also skips the paging
    	// totals in adListFromServer.
    	List<AdTask> banners = PlaqueAd.adListFromServer(context, -1,5,adType);
    	if(banners != null && banners.size() > 0){
    		PlaqueAd.wallInfo = banners.get(0);
			PlaqueAd.isInstalled = PackageUtils.isPackageInstalled(context, PlaqueAd.wallInfo.packageName);
			PlaqueAd.gifInStream =  ImageCache.openImageStream(context, PlaqueAd.wallInfo.adimage_url);
			PlaqueAd.preloadingStatus = 1;
			if(notifier != null)
	    		notifier.updateScoreSuccess(5, 1000, 0, "插屏预加载成功!");
    	}else{
    		// Status 2 and a cleared guard let getPlaque report the failure and let a new preload
    		// start.
    		PlaqueAd.preloadingStatus = 2;
    		PlaqueAd.isShowPlaque = true;
    		if(notifier != null)
        		notifier.updateScoreFailed(5, 1006, "插屏预加载失败!");
    	}
	}

}
