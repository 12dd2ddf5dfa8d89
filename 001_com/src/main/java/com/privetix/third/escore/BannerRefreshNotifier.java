/*
 * Receives the result of the score SDK start-up that BannerRefresher triggers when no uuid is
 * stored yet. On success it shows a banner straight away, if AdBannerManager allows it. On failure
 * it passes a fixed image-failure report on to the global AdBannerManager.notifier.
 */
package com.privetix.third.escore;

import android.content.Context;

/**
 * 
 * Description: 初始化成功后刷新banner
 */
class BannerRefreshNotifier implements Notifier{
	final BannerRefresher outer;
	private final Context context;
	private final AdViewFlipper bannerFlipper;
	private final int refreshType;
	
	BannerRefreshNotifier(BannerRefresher outer,Context context,AdViewFlipper bannerFlipper,int refreshType){
		this.outer = outer;
		this.context = context;
		this.bannerFlipper = bannerFlipper;
		this.refreshType = refreshType;
	}
	
	@Override
	public void updateScoreFailed(int notifyKind,int errorCode,String response) {
		if(AdBannerManager.notifier != null)
			AdBannerManager.notifier.updateScoreFailed(4, 0, "获取图片失败!");
	}
	
	@Override
	public void updateScoreSuccess(int notifyKind, int availableScore,int usedScore,String totalScore) {
		if(AdBannerManager.canShowBanner(context))
			AdBannerManager.showBanner(context,bannerFlipper,refreshType);
	}
}
