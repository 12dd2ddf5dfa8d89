package com.privetix.android.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.LiveShowInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 直播页：播放直播流（extra LiveShowInfo）。离开页面时断开，回来后重新连接并接着播放。
 */
public class LiveShowActivity2 extends BaseSherlockActivity implements
		SurfaceHolder.Callback, View.OnClickListener {

	LiveShowInfo liveShowInfo;
	PrivetixApplication.PlaybackState videoView;
	SurfaceView surfaceView;
	Button playButton;
	int layoutWidth;
	int layoutHeight;
	long prepareStartTime;
	/** 用户没有暂停：准备好后就播放 */
	boolean shouldPlay = true;
	/** 离开页面时断开了直播流，准备好后是接着播放 */
	boolean needResume = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		liveShowInfo = getIntent().getParcelableExtra("LiveShowInfo");
		View layout = View.inflate(this, R.layout.activity_live_show, null);
		addViewToContainer(layout);
		surfaceView = (SurfaceView) layout.findViewById(R.id.sv_video);
		surfaceView.getHolder().addCallback(this);
		playButton = (Button) layout.findViewById(R.id.btn_play);
		playButton.setOnClickListener(this);
		((TextView) layout.findViewById(R.id.tv_video_title)).setText(liveShowInfo.title);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		layoutWidth = dm.widthPixels;
		layoutHeight = layout.findViewById(R.id.fl_player).getLayoutParams().height;

		videoView = PrivetixApplication.getInstance().new PlaybackState();
		videoView.setOnPreparedListener(new LiveShowPreparedListener(this));
		openStream();
	}

	void openStream() {
		prepareStartTime = System.currentTimeMillis();
		try {
			videoView.reset();
			videoView.playState = 0;
			videoView.setDataSource(liveShowInfo.url);
			videoView.playState = 1;
			videoView.prepareAsync();
			videoView.playState = 7;
		} catch (Exception e) {
			e.printStackTrace();
			videoView.playState = 8;
		}
	}

	/**
	 * 上报直播流从打开到准备好所用的毫秒数
	 */
	void reportAnalytics(long gap) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("live_id", liveShowInfo.id);
		MobclickAgent.onEventValue(this, "LIVE_PREPARE_TIME", map, (int) gap);
	}

	void resizeVideo(int videoWidth, int videoHeight, int layoutWidth, int layoutHeight) {
		if (videoWidth == 0 || videoHeight == 0) {
			return;
		}
		float scale = Math.min((float) layoutWidth / videoWidth, (float) layoutHeight / videoHeight);
		ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
		params.width = (int) (videoWidth * scale);
		params.height = (int) (videoHeight * scale);
		surfaceView.setLayoutParams(params);
	}

	void startPlay() {
		playVideo(true);
	}

	void resumePlay() {
		needResume = false;
	}

	void playVideo(boolean play) {
		if (play) {
			videoView.start();
			videoView.playState = 3;
			playButton.setText(R.string.video_detail_activity_btn_pause);
		} else {
			videoView.pause();
			videoView.playState = 4;
			playButton.setText(R.string.video_detail_activity_btn_play);
		}
	}

	@Override
	public void onClick(View v) {
		shouldPlay = !shouldPlay;
		if (videoView.playState == 2 || videoView.playState == 3 || videoView.playState == 4) {
			playVideo(shouldPlay);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		videoView.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		videoView.setDisplay(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needResume) {
			openStream();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoView.playState == 3 || videoView.playState == 4) {
			videoView.reset();
			videoView.playState = 0;
			needResume = true;
		}
	}

	@Override
	protected void onDestroy() {
		videoView.release();
		super.onDestroy();
	}
}
