package com.privetix.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralnevio.v4.net.DataLoader;
import com.ralnevio.v4.util.ConfigLoader;

import org.apache.http.Header;

/**
 * The older splash's steps. Each resume checks the permissions first (6), then the tabs (5): with
 * tabs the splash picture shows for its delay and the main screen opens; without them the start
 * configuration is loaded, and when it does not answer in time (7) it is loaded again (2). With no
 * tabs at the end the no-network tip shows (1); its tap opens the network settings, and coming back
 * resumes the splash.
 */
class PrivetixSplashHandler extends Handler implements DataLoader.ResponseListener {

	final PrivetixSplashActivity activity;

	PrivetixSplashHandler(PrivetixSplashActivity splashActivity) {
		activity = splashActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.progressBar.setVisibility(View.GONE);
			activity.tipText.setText("    当前网络不可用,点击检查网络设置 。");
			activity.tipView.setVisibility(View.VISIBLE);
			activity.tipView.bringToFront();
			activity.tipView.startAnimation(activity.showAnim);
			activity.tipView.setOnClickListener(new PrivetixSplashTipClickListener(this));
			break;
		case 2:
			activity.checkPermission(activity.MSG_LOAD_TABS);
			break;
		case 5:
			if (activity.hasTabs()) {
				activity.delayHandler.postDelayed(activity.launchRunnable, PrivetixSplashActivity.SPLASH_DELAY_MS);
			} else {
				activity.tipView.setOnClickListener(null);
				activity.tipText.setText("正在初始化...");
				activity.progressBar.setVisibility(View.VISIBLE);
				activity.tipView.setVisibility(View.VISIBLE);
				activity.tipView.bringToFront();
				sendEmptyMessageDelayed(activity.MSG_TIMEOUT, 10000);
				ConfigLoader.getInstance().reload(activity, this);
			}
			break;
		case 6:
			removeMessages(activity.MSG_TIMEOUT);
			activity.tipView.setVisibility(View.GONE);
			activity.checkPermission(activity.MSG_LOAD_TABS);
			break;
		case 7:
			activity.tipText.setText("当前网络差，重新初始化...");
			sendEmptyMessage(activity.MSG_RETRY);
			break;
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		onConfigAnswered();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		onConfigAnswered();
	}

	private void onConfigAnswered() {
		removeMessages(activity.MSG_TIMEOUT);
		activity.tipView.startAnimation(activity.dismissAnim);
		activity.tipView.setVisibility(View.GONE);
		// launchMainActivity sends 1 when the tabs are still missing
		activity.delayHandler.post(activity.launchRunnable);
	}
}
