package com.privetix.android.activity;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.v4.ad.AdManager;

class PopupAdHandler extends Handler {
	final MainActivity_RadioTab tab;

	PopupAdHandler(MainActivity_RadioTab tab) {
		this.tab = tab;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The index ad is requested at most once per tab instance.
		if (msg.what == tab.MSG_SHOW_HOME) { // 发射广告请求
			if (!tab.thirdPopupShown) {
				tab.thirdPopupShown = true;
				AdManager.getInstance().showIndexAd(tab);
			}
		} else if (msg.what == tab.MSG_SHOW_OTHER) { // 发射弹窗广告请求
			// While the screen is stopped, the check retries every 5000 ms. Once it is back,
			// the ad is shown exactly once.
			if (!tab.popupShown) {
				if (tab.stopped) {
					sendEmptyMessageDelayed(tab.MSG_SHOW_OTHER, 5000);
				} else {
					AdManager.getInstance().showRandomAd(tab);
					tab.popupShown = true;
				}
			}

		}
	}

}
