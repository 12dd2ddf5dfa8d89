/*
 * Click handler for the plaque's main image, routed by the ad's ad_type. Type 0 opens DTActivity,
 * type 1 opens AdWebActivity, and type 3 acts like the download button. Every other type toggles
 * the download overlay on the plaque. This relies on the child order that PlaqueAd.getPlaqueView
 * sets up.
 */
package com.privetix.third.escore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;

class PlaqueImageClickListener implements View.OnClickListener{
	private final AdTask wallInfo;
	private final Context context;
	
	PlaqueImageClickListener(AdTask wallInfo,Context context){
		this.wallInfo = wallInfo; 
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		if (wallInfo.ad_type == 0) {//如果是dt类型，跳转至dtactivity
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putParcelable("wallInfo", wallInfo);
			// 5 marks the plaque as the source; WallAdClickListener passes 4 for wall items.
			bundle.putInt("adType", 5);
			intent.putExtras(bundle);
			intent.setClass(context, DTActivity.class);
			context.startActivity(intent);
		} else if (wallInfo.ad_type == 1) {//如果是网页类型，打开widget自带浏览器
			// AdWebActivity gets the ad through the static AdConfig.clickedAd, not through the
			// intent.
			AdConfig.clickedAd = wallInfo;
			Intent intent = new Intent();
			intent.setClass(context, AdWebActivity.class);
			context.startActivity(intent);
		}else if(wallInfo.ad_type == 3){
			PlaqueAd.dialog.dismiss();
			if (wallInfo.state == 2) {//若下载完成，则从缓存中删除，重新下载
				wallInfo.state = 0;
				EscoreSdk.adCache.remove(String.valueOf(wallInfo.id));
			}
			if (wallInfo.state == 0 || wallInfo.state == 3)
				AdDownloader.getInstance(context, null).download(context, wallInfo);
		}else{
			switch(PlaqueAd.downButton.getVisibility()){
			case View.VISIBLE:
				//在显示状态时点击，隐藏下载按钮并从第三、四层删除
				PlaqueAd.downButton.setVisibility(View.GONE);
				// Index 3 is removed before 2 so the second index still points at plaqueImage1.
				// Removing 2 first would shift downButton down to 2 and leave index 3 on the
				// watermark.
				PlaqueAd.plaqueRelative.removeViewAt(3);
				PlaqueAd.plaqueRelative.removeViewAt(2);
				break;
			case View.GONE:
				//在隐藏状态时点击，显示下载按钮
				PlaqueAd.plaqueRelative.addView(PlaqueAd.plaqueImage1,2);
				PlaqueAd.plaqueRelative.addView(PlaqueAd.downButton,3);				
				PlaqueAd.downButton.setVisibility(View.VISIBLE);
				//当版本为4.1.2时不添加滑入效果
				if(DeviceUtils.getOsVersion()==null||!DeviceUtils.getOsVersion().contains("Android4.1.2")){
					// The button slides in from 500 px to the right over 200 ms; fill-after keeps
					// it at its final place.
					TranslateAnimation animation = new TranslateAnimation(500,0,0,0);
					animation.setDuration(200);//设置动画持续时间  
					animation.setFillAfter(true);//设置动画执行后保持动画的最终状态
					
					PlaqueAd.downButton.startAnimation(animation);//启动动画
				}
				// A click is logged only when the overlay is opened, not when it is closed.
				new Thread(new PlaqueImageClickStatTask(this,context,wallInfo)).start();
				break;
			}
		}
	}
}
