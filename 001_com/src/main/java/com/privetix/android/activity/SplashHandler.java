/*
 * Runs the splash screen's message-driven flow on the main thread: each message code updates the
 * tip banner, starts an ad or check step, or decides when to move on to the main screen. Codes not
 * listed here are ignored.
 */
package com.privetix.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ad.SafeGuardManager;
import com.ralnevio.v4.ads.YoudaoAdManager;
import com.ralnevio.v4.ads.YoudaoAdProvider;

class SplashHandler extends Handler{
	
	final PrivetixSplashActivity2 activity;
	
	SplashHandler(PrivetixSplashActivity2 splashActivity){
		activity = splashActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int what = msg.what;
		switch(what){
		// Shows the no-network tip with the progress bar hidden; a tap on the tip is handled by
		// WifiSettingsClickListener2.
		case 1:
			activity.progressBar.setVisibility(View.GONE);
			activity.tipText.setText("    当前网络不可用,点击检查网络设置 。");
			activity.tipView.setVisibility(View.VISIBLE);
			activity.tipView.bringToFront();
			activity.tipView.startAnimation(activity.showAnimation);
			activity.tipView.setOnClickListener(new WifiSettingsClickListener2(this));
			break;
		case 3:
			// The click listener is removed so that tapping the weak-network tip does nothing
			// while it retries.
			activity.tipView.setOnClickListener(null);
			activity.tipText.setText("当前网络差，重新初始化...");
			activity.tipView.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.tipView.bringToFront();
			activity.tipView.startAnimation(activity.showAnimation);
			activity.sendOrLoadAd(7);
			break;	
		case 6:
			activity.tipView.setVisibility(View.GONE);
			activity.sendOrLoadAd(3);
			break;
		case 7:
			// The result of the check comes back through SafeGuardCallback, which holds this
			// handler.
			SafeGuardManager.getInstance().check(activity, new SafeGuardCallback(this));
			break;
		case 8:
			// Polls until no ad is busy: every 2000 ms while an ad is downloading or loading,
			// every 500 ms while paused, then it enters the main activity. For example, an ad that
			// stays busy for 3 s delays entry to about 4 s.
			if(!activity.adDownloading && !activity.adLoading){
				if(activity.paused){
					activity.handler.sendEmptyMessageDelayed(8, 500);
				} else {
					activity.enterMainActivity();
				}
			} else {
				activity.handler.sendEmptyMessageDelayed(8, 2000);
			}
			break;
		case 9:
			activity.loadSplashAd();
			break;
		case 10:
			Logger.info("AipaiSplashActivity2", "SHOW_YOU_DAO_AD");
			// The ad container and promo image are raised above the splash, and both the container
			// and the click button use the ad provider's click listener.
			activity.splashAdContainer.setVisibility(View.VISIBLE);
			activity.promoImage.setVisibility(View.VISIBLE);
			activity.promoImage.bringToFront();
			activity.splashAdContainer.bringToFront();
			activity.splashAdImage.setImageBitmap(activity.splashBitmap);
			YoudaoAdManager.getInstance().handleClick(activity.splashAdImage);
			activity.splashAdContainer.setOnClickListener(YoudaoAdProvider.getInstance().clickListener);
			activity.clickAdButton.setOnClickListener(YoudaoAdProvider.getInstance().clickListener);
			break;
		case 11:
			Logger.info("AipaiSplashActivity2", "SHOW_BA_YI_AD");
			// Codes 11 and 12 differ only in the source key passed to loadAdFromSource.
			activity.loadAdFromSource("bayi");
			break;
		case 12:
			Logger.info("AipaiSplashActivity2", "SHOW_KE_DA_AD");
			activity.loadAdFromSource("keda");
			break;
		}
	}
}
