package com.privetix.android.activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privetix.android.R;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.entity.CommonADInfo;
import com.ralnevio.v4.ad.AdManager;

import java.util.Timer;

/**
 * 全屏播放（VideoView 版）：和 FullScreenVideoPlayActivity 一样取 extra flv（乐视外链失效时换 flv_privetix），
 * 暂停时弹出暂停广告
 */
public class FullScreenVideoPlayActivity_VideoView extends BaseSherlockActivity implements View.OnClickListener {

	/** 播放暂停广告位 */
	static final int PAUSE_AD_TYPE = 12347;

	VideoView videoView;
	/** 0 空闲，1 已设地址，2 准备好，3 播放中，4 暂停，6 播放完，7 准备中，8 出错 */
	int playState = 0;
	View topBar;
	View bottomBar;
	Button playButton;
	SeekBar seekBar;
	TextView timeText;
	TextView messageView;

	Handler handler = new Handler();
	Runnable hideRunnable = new HideControlsRunnable(this);
	Handler messageHandler = new VideoViewHandler(this);
	Timer timer = new Timer(true);
	Dialog dialog;
	CommonADInfo adInfo;
	boolean adClicked = false;
	boolean isAdShowing = false;

	String videoUrl;
	String backupUrl;
	int seekPosition;
	boolean isZhanwaiVideo;
	boolean isActivityPaused = false;
	boolean barVisible = false;
	boolean networkToastShown = false;
	int errorCount = 0;
	/** 为 true 时点画面不隐藏控制栏（如播放结束后） */
	boolean controlsPinned = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getSupportActionBar().hide();
		videoUrl = getIntent().getStringExtra("flv");
		backupUrl = getIntent().getStringExtra("flv_privetix");
		isZhanwaiVideo = getIntent().getBooleanExtra("isZhanwaiVideo", false);
		seekPosition = getIntent().getIntExtra("currentPosition", 0);

		View layout = View.inflate(this, R.layout.activity_full_screen_video_view, null);
		addViewToContainer(layout);
		videoView = (VideoView) layout.findViewById(R.id.vv_video);
		topBar = layout.findViewById(R.id.ll_title_bar);
		bottomBar = layout.findViewById(R.id.ll_control_bar);
		playButton = (Button) layout.findViewById(R.id.btn_play);
		seekBar = (SeekBar) layout.findViewById(R.id.sb_progress);
		timeText = (TextView) layout.findViewById(R.id.tv_current_time);
		messageView = (TextView) layout.findViewById(R.id.tv_message);
		((TextView) layout.findViewById(R.id.tv_video_title)).setText(getIntent().getStringExtra("title"));
		layout.findViewById(R.id.btn_back).setOnClickListener(this);
		playButton.setOnClickListener(this);
		videoView.setOnTouchListener(new VideoViewTouchListener(this));
		seekBar.setOnSeekBarChangeListener(new VideoViewSeekBarListener(this));
		seekBar.setEnabled(false);

		videoView.setOnPreparedListener(new VideoViewPreparedListener(this));
		videoView.setOnCompletionListener(new VideoViewCompletionListener(this));
		videoView.setOnErrorListener(new VideoViewErrorListener(this));
		runOnUiThread(new VideoViewMessageRunnable(this, getString(R.string.video_detail_activity_loading)));
		playState = 0;
		videoView.setVideoPath(videoUrl);
		playState = 1;
		videoView.start();
		playState = 7;
		timer.schedule(new ProgressTimerTask(this), 1000, 1000);
	}

	void showMessage(String message) {
		messageHandler.obtainMessage(1, message).sendToTarget();
	}

	/**
	 * 定时器每秒送来的播放位置：移动进度条，更新时间
	 */
	void updateProgress(int position, int duration) {
		messageHandler.sendEmptyMessage(0);
		if (duration > 0) {
			seekBar.setProgress((int) ((long) position * seekBar.getMax() / duration));
		}
		timeText.setText(formatTime(position));
	}

	void showBar() {
		refreshControls();
	}

	void hideBar() {
		topBar.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
		barVisible = false;
	}

	void cancelHideBar() {
		handler.removeCallbacks(hideRunnable);
	}

	void keepBarVisible() {
		showBar();
	}

	void setControlsEnabled(boolean pinned) {
		controlsPinned = pinned;
	}

	/**
	 * 显示控制栏；播放按钮按播放状态显示“播放”或“暂停”，准备好之前不能拖动进度
	 */
	void refreshControls() {
		messageView.setVisibility(View.GONE);
		topBar.setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.VISIBLE);
		barVisible = true;
		playButton.setText(playState == 3 ? R.string.video_detail_activity_btn_pause : R.string.video_detail_activity_btn_play);
		seekBar.setEnabled(playState == 3 || playState == 4 || playState == 6);
	}

	String formatTime(long millis) {
		return FullScreenVideoPlayActivity.formatTime(millis);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_play:
			if (playState == 3) {
				videoView.pause();
				playState = 4;
				showPauseAd();
			} else if (playState == 4 || playState == 6) {
				videoView.start();
				playState = 3;
				handler.postDelayed(hideRunnable, 2000);
			}
			refreshControls();
			break;
		default:
			break;
		}
	}

	/**
	 * 暂停时显示暂停广告；点过或正在显示时不再显示
	 */
	void showPauseAd() {
		if (adClicked || isAdShowing) {
			return;
		}
		adInfo = AdManager.getInstance().getAd(PAUSE_AD_TYPE);
		if (adInfo == null) {
			return;
		}
		dialog = new Dialog(this, R.style.Dialog_has_dim);
		View view = View.inflate(this, R.layout.dialog_pause_ad, null);
		ImageView adImage = (ImageView) view.findViewById(R.id.iv_pause_ad);
		ImageLoader.getInstance().displayImage(adInfo.getImageUrl(), adImage);
		adImage.setOnClickListener(new VideoViewAdClickListener(this));
		view.findViewById(R.id.tv_countdown).setVisibility(View.GONE);
		View closeButton = view.findViewById(R.id.btn_close_ad);
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(new VideoViewAdCloseListener(this));
		view.setOnTouchListener(new PauseAdTouchListener(this));
		dialog.setContentView(view);
		isAdShowing = true;
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isActivityPaused = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isActivityPaused = true;
		if (playState == 3) {
			videoView.pause();
			playState = 4;
			refreshControls();
		}
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		handler.removeCallbacksAndMessages(null);
		messageHandler.removeCallbacksAndMessages(null);
		videoView.stopPlayback();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
}
