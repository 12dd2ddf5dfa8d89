/*
 * Reports share results from the social SDK: any status other than 200 prints a failure line,
 * adding a no-authorization note for -101. onStart does nothing.
 */
package com.privetix.android.activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {
	final VideoDetailActivity3 activity;
	
	ShareResultListener(VideoDetailActivity3 activity2){
		activity = activity2;
	}

	@Override
	public void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity) {
		if (status != 200) {
			String eMsg = status == -101 ? "没有授权" : "";
			System.out.println("分享失败[" + status + "]" + eMsg);
		}
	}

	@Override
	public void onStart() {
		
	}
}
