package com.privetix.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.base.PrivetixApplication;

/**
 * 全屏播放网页里的视频（extra flv，乐视外链失效时换 flv_privetix）
 */
public class FullScreenVideoPlayActivity extends BaseSherlockActivity implements
		View.OnClickListener, SurfaceHolder.Callback {

	PrivetixApplication.PlaybackState mediaPlayer;
	SurfaceView surfaceView;
	View topBar;
	View bottomBar;
	Button playButton;
	SeekBar seekBar;
	TextView timeText;

	Handler handler = new Handler();
	Runnable hideRunnable = new FullScreenHideBarRunnable(this);
	Runnable progressRunnable = new FullScreenProgressRunnable(this);
	Handler controlHandler = new VideoSrcHandler(this);
	Dialog dialog;

	String videoUrl;
	String backupUrl;
	int seekPosition;
	boolean isZhanwaiVideo;
	boolean isActivityPaused = false;
	boolean errorShown = false;
	/** 为 true 时点画面不隐藏控制栏（如播放结束后） */
	boolean controlsPinned = false;
	int screenWidth;
	int screenHeight;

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
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = Math.max(dm.widthPixels, dm.heightPixels);
		screenHeight = Math.min(dm.widthPixels, dm.heightPixels);

		View layout = View.inflate(this, R.layout.activity_full_screen_video_play, null);
		addViewToContainer(layout);
		surfaceView = (SurfaceView) layout.findViewById(R.id.sv_video);
		topBar = layout.findViewById(R.id.ll_title_bar);
		bottomBar = layout.findViewById(R.id.ll_control_bar);
		playButton = (Button) layout.findViewById(R.id.btn_play);
		seekBar = (SeekBar) layout.findViewById(R.id.sb_progress);
		timeText = (TextView) layout.findViewById(R.id.tv_current_time);
		((TextView) layout.findViewById(R.id.tv_video_title)).setText(getIntent().getStringExtra("title"));
		layout.findViewById(R.id.btn_back).setOnClickListener(this);
		playButton.setOnClickListener(this);
		surfaceView.setOnClickListener(this);
		surfaceView.getHolder().addCallback(this);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		seekBar.setEnabled(false);

		mediaPlayer = PrivetixApplication.getInstance().new PlaybackState();
		mediaPlayer.setOnPreparedListener(new FullScreenPreparedListener(this));
		mediaPlayer.setOnCompletionListener(new CompletionListener(this));
		mediaPlayer.setOnErrorListener(new ErrorListener(this));
		mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
		mediaPlayer.setOnInfoListener(new FullScreenInfoListener(this));
		mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
		try {
			mediaPlayer.setDataSource(videoUrl);
			mediaPlayer.playState = 1;
			mediaPlayer.prepareAsync();
			mediaPlayer.playState = 7;
		} catch (Exception e) {
			e.printStackTrace();
			mediaPlayer.playState = 8;
		}
		refreshControls();
		handler.post(progressRunnable);
	}

	void showBar() {
		topBar.setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.VISIBLE);
		refreshControls();
	}

	void hideBar() {
		topBar.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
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
	 * 播放按钮按播放状态显示“播放”或“暂停”；准备好之前不能拖动进度
	 */
	void refreshControls() {
		int state = mediaPlayer.playState;
		playButton.setText(state == 3 ? R.string.video_detail_activity_btn_pause : R.string.video_detail_activity_btn_play);
		seekBar.setEnabled(state == 3 || state == 4 || state == 6);
	}

	static String formatTime(long millis) {
		long seconds = millis / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	void adjustVideoSize(int videoWidth, int videoHeight, int layoutWidth, int layoutHeight) {
		if (videoWidth == 0 || videoHeight == 0) {
			return;
		}
		float scale = Math.min((float) layoutWidth / videoWidth, (float) layoutHeight / videoHeight);
		ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
		params.width = (int) (videoWidth * scale);
		params.height = (int) (videoHeight * scale);
		surfaceView.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_play:
			if (mediaPlayer.playState == 3) {
				mediaPlayer.pause();
				mediaPlayer.playState = 4;
			} else if (mediaPlayer.playState == 4 || mediaPlayer.playState == 6) {
				mediaPlayer.start();
				mediaPlayer.playState = 3;
			}
			refreshControls();
			break;
		case R.id.sv_video:
			if (bottomBar.getVisibility() == View.VISIBLE) {
				if (!controlsPinned) {
					cancelHideBar();
					hideBar();
				}
			} else {
				showBar();
				handler.postDelayed(hideRunnable, 2000);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mediaPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mediaPlayer.setDisplay(null);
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
		if (mediaPlayer.playState == 3) {
			mediaPlayer.pause();
			mediaPlayer.playState = 4;
			refreshControls();
		}
	}

	/**
	 * 从 VideoDetailActivity_new 的全屏按钮打开时（带 mediaPlayerPreStatus），关闭时把播放位置和状态发回给它
	 */
	@Override
	public void finish() {
		if (getIntent().hasExtra("mediaPlayerPreStatus")) {
			int state = mediaPlayer.playState;
			Intent back = new Intent("form_full_screen").setPackage(getPackageName());
			back.putExtra("currentPosition", state == 3 || state == 4 || state == 6 ? mediaPlayer.getCurrentPosition() : seekPosition);
			back.putExtra("mediaPlayerPreStatus", state);
			sendBroadcast(back);
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		controlHandler.removeCallbacksAndMessages(null);
		mediaPlayer.release();
		super.onDestroy();
	}
}
