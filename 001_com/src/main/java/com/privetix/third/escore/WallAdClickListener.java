/*
 * Click handler for a promotion wall item, routed by ad_type. Types 0, 1 and 3 open DTActivity,
 * open AdWebActivity or start a download. Other types toggle AdBannerManager.bannerPanel. They use
 * a container whose child 0 stays in place, with bannerContent at index 1 and bannerPanel at index
 * 2.
 */
package com.privetix.third.escore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * 
 * Description: 推广墙条目点击事件响应类
 */
class WallAdClickListener implements View.OnClickListener{
	private final AdTask wallInfo;
	private final Context context;
	private final RelativeLayout container;
	
	WallAdClickListener(AdTask wallInfo,Context context,RelativeLayout container){
		this.wallInfo = wallInfo; 
		this.context = context;
		this.container = container;
	}
	
	@Override
	public void onClick(View v) {
		// Items without an ad or an id do nothing.
		if (wallInfo == null || wallInfo.id == null) {
			return;
		}

		if (wallInfo.ad_type == 0) {//如果是dt类型，跳转至dtactivity
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putParcelable("wallInfo", wallInfo);
			// 4 marks a wall item as the source; the plaque passes 5.
			bundle.putInt("adType", 4);
			intent.putExtras(bundle);
			intent.setClass(context, DTActivity.class);
			context.startActivity(intent);
		} else if (wallInfo.ad_type == 1) {//如果是网页类型，打开widget自带浏览器
			AdConfig.clickedAd = wallInfo;
			Intent intent = new Intent();
			intent.setClass(context, AdWebActivity.class);
			context.startActivity(intent);
		}else if(wallInfo.ad_type == 3){
			// A finished download (state 2) is reset and dropped from the cache so it starts
			// again; only states 0 and 3 start a download.
			if (wallInfo.state == 2) {//若下载完成，则从缓存中删除，重新下载
				wallInfo.state = 0;
				EscoreSdk.adCache.remove(String.valueOf(wallInfo.id));
			}
			if (wallInfo.state == 0 || wallInfo.state == 3)
				AdDownloader.getInstance(context, null).download(context, wallInfo);
		}else{
			switch(AdBannerManager.bannerPanel.getVisibility()){
				case View.VISIBLE:
					if(container != null){
						//先从container中删除
						container.removeViewAt(2);
						container.removeViewAt(1);
					}
					AdBannerManager.bannerPanel.setVisibility(View.GONE);
					break;
				// Covers GONE and INVISIBLE alike, so any panel that is not showing gets shown.
				default:
					if(container != null){
						//先把ad_banner_panel从不可见状态添加至container中
						while(container.getChildCount() > 1){//若大于1，说上次点击过后，并没有删除
							container.removeViewAt(1);
						}
						container.addView(AdBannerManager.bannerContent,1);//把ad_banner_content添加至container
						container.addView(AdBannerManager.bannerPanel,2);//把ad_banner_panel添加至container						
					}
					
					//当版本为4.1.2时不添加滑入效果
					if(DeviceUtils.getOsVersion()==null||!DeviceUtils.getOsVersion().contains("Android4.1.2")){
						// Slides the panel in from 500 px to the right over 200 ms and keeps its
						// final position.
						TranslateAnimation animation = new TranslateAnimation(500,0,0,0);
						animation.setDuration(200);//设置动画持续时间  
						animation.setFillAfter(true);//设置动画执行后保持动画的最终状态

						AdBannerManager.bannerPanel.startAnimation(animation);//启动动画
					}
					AdBannerManager.bannerPanel.setVisibility(View.VISIBLE);
					//type 4:广告点击
					new Thread(new WallClickStatTask(this,context,wallInfo)).start(); 
					break;
			}
		}
	}
}
