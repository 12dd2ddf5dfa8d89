/*
 * Loop body for a banner refresh thread. On each pass it either starts the score SDK when no uuid
 * exists yet, or shows a banner. It then sleeps for AdBannerManager.refreshInterval seconds. The
 * thread ends when it is interrupted or when a newer banner instance has been created.
 */
package com.privetix.third.escore;

import android.content.Context;

/**
 * 
 * Description: 定时刷新Banner调度类
 */
class BannerRefresher implements Runnable{
	private final Context context;
	private final AdViewFlipper bannerFlipper;
	private final int refreshType;
	
	BannerRefresher(Context context,AdViewFlipper bannerFlipper,int refreshType){
		this.context = context;
		this.bannerFlipper = bannerFlipper;
		this.refreshType = refreshType;
	}

	@Override
	public void run() {
		// Threads are named by instance index, so after instanceCount goes from 3 to 4 only the
		// thread named "3BannerInst" matches; older threads fail the check on their next pass and
		// exit.
		while(Thread.currentThread().getName().equals(AdBannerManager.instanceCount-1+"BannerInst")){//只有最后初始化的一个实例线程继续刷新
			try{
				if(DeviceUtils.getUuid(context)==null||DeviceUtils.getUuid(context).equals("")){//若uuid为空，调用init()
					try {
						// BannerRefreshNotifier shows the banner once start-up succeeds, so this
						// pass does not show one itself.
						YS scoreSdk = YS.getInstance(context, new BannerRefreshNotifier(this,context,bannerFlipper,refreshType));
						scoreSdk.initInstance("", "", "", "");
					} catch (Exception e) {
						if(AdBannerManager.notifier != null)
							AdBannerManager.notifier.updateScoreFailed(4, 0, "获取图片失败!");
						Logger.logError("[ERR]", e.getLocalizedMessage(), e);
					}
				}else{
					if(AdBannerManager.canShowBanner(context))
						AdBannerManager.showBanner(context,bannerFlipper,refreshType);
				}
				// The interval is in seconds; for example, 30 gives a 30000 ms sleep.
				Thread.sleep(AdBannerManager.refreshInterval*1000);//等待时间
			}catch(Exception e){
				// An interrupt during the sleep is the only way out of the loop besides the name
				// check.
				if(e instanceof InterruptedException)
					break;
				Logger.log("[ERR]", "showBanner: "+e);
				if(AdBannerManager.notifier != null)
					AdBannerManager.notifier.updateScoreFailed(4, 0, "获取图片失败!");
				// The extra sleep after a failure stops the loop from retrying in a tight spin
				// when showBanner keeps throwing.
				try{
					Thread.sleep(AdBannerManager.refreshInterval*1000);//等待时间
				}catch(InterruptedException ie){
					break;
				}
			}
		}	
	}
}
