/*
 * Command handler for the activity's video player, keyed by msg.what. Values 0 to 5 start, pause,
 * stop and reset, install listeners, hide the control bar and show it; other values are ignored.
 * It keeps videoView.playState in step, setting 3 after start, 4 after pause and 0 after reset. It
 * also sets the activity's isBarShowing flag when the bar is hidden or shown.
 */
package com.privetix.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralnevio.v4.ad.Logger;

import java.util.Timer;

class PlayerHandler extends Handler {

	final VideoDetailActivity3 activity;

	final Timer timer;

	PlayerHandler(VideoDetailActivity3 activity, Timer timer) {
		super();
		this.activity = activity;
		this.timer = timer;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: // 开始播放
			// Only starts from playState 2, 3, 4 or 6; in any other state this message changes
			// nothing.
			if (activity.videoView.playState == 2
					|| activity.videoView.playState == 3
					|| activity.videoView.playState == 4
					|| activity.videoView.playState == 6) {
				activity.videoView.start();
				activity.videoView.playState = 3;
				// INVISIBLE rather than GONE, so the controls and title bar keep their layout
				// space while playing.
				activity.viewHolderOfTop.rlControlContainer.setVisibility(View.INVISIBLE);
				activity.viewHolderOfTop.titleBar.setVisibility(View.INVISIBLE);

				activity.viewHolderOfTop.btnPlay.setVisibility(View.GONE);
				activity.viewHolderOfTop.btnPause.setVisibility(View.VISIBLE);
			}
			break;
		case 1: // 暂停
			// The player is only paused in state 3 or 4, but onVideoPaused below still runs in
			// full screen or when not in small window, even if no pause happened.
			if (activity.videoView.playState == 3
					|| activity.videoView.playState == 4) {
				activity.videoView.pause();
				activity.videoView.playState = 4;
				Logger.info("VideoDetailActivity3",
						"6:viewHolderOfTop" + ".rlControlContainer:VISIBLE");
				activity.viewHolderOfTop.rlControlContainer.setVisibility(View.VISIBLE);
				// The title bar is shown only while the side panel is gone, so this branch never
				// shows both at once.
				if (activity.viewHolderOfTop.sidePanel
						.getVisibility() == View.GONE) {
					activity.viewHolderOfTop.titleBar.setVisibility(View.VISIBLE);
				} else {
					activity.viewHolderOfTop.titleBar.setVisibility(View.GONE);
				}
				activity.viewHolderOfTop.btnPlay.setVisibility(View.VISIBLE);
				activity.viewHolderOfTop.btnPause.setVisibility(View.GONE);
			}
			if (activity.isFullScreen || !activity.isSmallWindow) {
				activity.onVideoPaused();
			}
			break;
		case 2: // 停止并重置
			// After cancel, the Timer passed to this handler can take no new tasks.
			if (timer != null) {
				timer.purge();
				timer.cancel();
			}
			activity.videoView.stop();
			activity.videoView.reset();
			activity.videoView.playState = 0;
			break;
		case 3: // 设置播放器监听
			// The activity is installed as all seven player listeners at once.
			activity.videoView.setOnPreparedListener(activity);
			activity.videoView.setOnCompletionListener(activity);
			activity.videoView.setOnErrorListener(activity);
			activity.videoView.setOnSeekCompleteListener(activity);
			activity.videoView.setOnBufferingUpdateListener(activity);
			activity.videoView.setOnInfoListener(activity);
			activity.videoView.setOnVideoSizeChangedListener(activity);
			break;
		case 4: // 隐藏控制栏
			Logger.info("VideoDetailActivity3", "HIDE_BAR");
			// 隐藏更多弹层
			if (activity.isFullScreen) {
				activity.viewHolderOfTop.morePanel.setVisibility(View.GONE);
			}
			activity.viewHolderOfTop.rlControlContainer
					.setVisibility(View.GONE);
			activity.viewHolderOfTop.titleBar.setVisibility(View.GONE);
			activity.isBarShowing = false;
			// The side panel and flower view are hidden only when videoInfo.flag is "1".
			// onFlowerHidden runs only if the flower was showing.
			if ("1".equals(activity.videoInfo.flag)) {
				activity.viewHolderOfTop.sidePanel
						.setVisibility(View.GONE);
				// 隐藏小花
				if (activity.isFlowerShowing) {
					activity.viewHolderOfTop.flowerView
							.setVisibility(View.GONE);
					activity.onFlowerHidden();
				}
			}
			break;
		case 5: // 显示控制栏
			Logger.info("VideoDetailActivity3",
					"1:viewHolderOfTop" + ".rlControlContainer:VISIBLE");
			// 显示更多弹层
			if (activity.isFullScreen) {
				// In full screen the more panel reappears with the bar, mirroring case 4.
				activity.viewHolderOfTop.morePanel.setVisibility(View.VISIBLE);
			}
			activity.viewHolderOfTop.rlControlContainer.setVisibility(View.VISIBLE);
			activity.viewHolderOfTop.titleBar.setVisibility(View.VISIBLE);
			if (activity.isFullScreen) {
			}
			activity.isBarShowing = true;
			break;
		default:
			break;

		}
	}
}
