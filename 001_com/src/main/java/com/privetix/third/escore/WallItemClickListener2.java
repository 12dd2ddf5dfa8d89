/*
 * Download click handler for a wall item with no ad-type routing or dialog. An ad already marked
 * done (state 2) is reset and dropped from the cache. A download then starts only for states 0 and
 * 3, so clicks during other states are ignored.
 */
package com.privetix.third.escore;

import android.content.Context;
import android.view.View;

/**
 * 
 * Description: 广告下载点击事件响应类
 */
class WallItemClickListener2 implements View.OnClickListener{
	private final AdTask wallInfo;
	private final Context context;
	
	WallItemClickListener2(AdTask wallInfo,Context context){
		this.wallInfo = wallInfo;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		if (wallInfo.state == 2) {//若下载完成，则从缓存中删除，重新下载
			wallInfo.state = 0;
			EscoreSdk.adCache.remove(String.valueOf(wallInfo.id));
		}
		if (wallInfo.state == 0 || wallInfo.state == 3)
			AdDownloader.getInstance(context, null).download(context, wallInfo);
	}
}
